/*
 * Shows the import cost breakdown for a CarPriceCalculator handed over in the intent. onCreate
 * reads it, calculate turns it into a CarPriceCalculatorResult once, and showResult writes every
 * amount and its formula label to the screen. The two currency buttons only flip inKyat and
 * redraw, so switching currency never recalculates. Tax amounts stay in dollars inside the result,
 * and money converts them to kyat at display time with the calculator's exchange rate.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.CarPriceCalculator;
import com.daltevel.mmcarsdb.models.CarPriceCalculatorResult;
import com.daltevel.mmcarsdb.util.Utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The car price calculator's result: the import cost of the car ("data", a CarPriceCalculator)
 * tax by tax, in kyat or dollars. The program has no tariff source or endpoint for this result,
 * so it is computed here with the plain rates below (percentages of the CIF value in dollars):
 * customs duty by engine power (electric cars none), special commercial tax on CIF and duty by
 * engine power (passenger permits only), commercial tax on everything before it, the RTAD
 * registration ("KNN") tax on CIF (electric cars none), and, when asked for, income tax on CIF
 * and duty.
 */
public class CarPriceResultActivity extends MMCDBBaseActivity {
    Toolbar toolbar;
    TextView tvTotalKyat;
    TextView tvTotal;
    TextView costLabel;
    TextView incometaxLabel;
    TextView customtaxLabel;
    TextView specialCommercialtaxLabel;
    TextView commercialtaxLabel;
    TextView knntaxLabel;
    Button btnMMK;
    Button btnUSD;
    TextView tvCost;
    TextView tvIncometax;
    TextView tvCustomtax;
    TextView lblCustomTax;
    TextView tvSpecialCommercialTax;
    TextView lblSpecialCommercialTax;
    TextView tvKnnTax;
    TextView lblKnnTax;
    TextView tvCommercialTax;
    TextView lblCommercialTax;
    LinearLayout llIncomeTax;
    TextView separatorIncomeTax;
    TextView plussign;
    TextView incomeTitle;
    LinearLayout llCost;
    TextView separatorCost;
    TextView lblIncomeTax;

    /**
     * Set once in onCreate from the "data" extra. money and showResult read its exchangeRate,
     * actualCif and includeIncomeTax, so neither may run before onCreate has set it.
     */
    CarPriceCalculator calculator;
    /**
     * Computed once in onCreate. Each redraw reads it again instead of recomputing.
     */
    CarPriceCalculatorResult result;
    /**
     * Chooses the currency money formats in. It starts in kyat, and mmkClick and usdClick change
     * it before redrawing.
     */
    boolean inKyat = true;

    /**
     * The product is computed in double because value is a double, so no integer division
     * truncates it; percent(10000, 20) gives 2000.0.
     */
    private static double percent(double value, int rate) {
        return value * rate / 100;
    }

    private static CarPriceCalculatorResult calculate(CarPriceCalculator c) {
        boolean electric = "electric".equals(c.permitType);
        // Engine power tiers are up to 1500 giving 20, up to 2000 giving 30, and anything larger
        // 40. An electric permit skips the tiers and gets 0, so an 1800 cc passenger car gets 30.
        int dutyRate = electric ? 0 : c.enginePower <= 1500 ? 20 : c.enginePower <= 2000 ? 30 : 40;
        // Only a permit type exactly equal to "passenger" gets a special rate, so an electric car
        // never does. The tiers are 0, 10 and 30 on the same 1500 and 2000 boundaries.
        int specialRate = !"passenger".equals(c.permitType) ? 0 : c.enginePower <= 1500 ? 0 : c.enginePower <= 2000 ? 10 : 30;
        int commercialRate = 5;
        int rtadRate = electric ? 0 : 10;
        int incomeRate = 2;

        // Each tax builds on the ones before it, so these lines must keep this order. Worked
        // example: actualCif 10000, passenger, 1800 cc gives duty 3000, special 10% of 13000 =
        // 1300, commercial 5% of 14300 = 715 and rtad 1000, for a total of 16015.
        double duty = percent(c.actualCif, dutyRate);
        double special = percent(c.actualCif + duty, specialRate);
        double commercial = percent(c.actualCif + duty + special, commercialRate);
        double rtad = percent(c.actualCif, rtadRate);
        double total = c.actualCif + duty + special + commercial + rtad;
        // Income tax is kept out of total and added only to the with-income totals. In the example
        // above it adds 2% of 13000 = 260, giving 16275.
        double income = c.includeIncomeTax ? percent(c.actualCif + duty, incomeRate) : 0;

        // The labels are built from the same rate variables as the amounts. The map reaches the
        // result as a JSONObject, and showResult reads the result's formulas fields as the row
        // labels.
        Map<String, String> formulas = new HashMap<>();
        formulas.put("custom_duty", dutyRate + "% of CIF");
        formulas.put("special_commercial_tax", specialRate + "% of (CIF + customs duty)");
        formulas.put("commercial_tax", commercialRate + "% of (CIF + customs duty + special commercial tax)");
        formulas.put("rtad_tax", rtadRate + "% of CIF");
        formulas.put("income_tax", incomeRate + "% of (CIF + customs duty)");
        return new CarPriceCalculatorResult(duty, special, commercial, rtad, total, total * c.exchangeRate,
                income, total + income, (total + income) * c.exchangeRate, new JSONObject(formulas));
    }

    /**
     * With exchangeRate 2100, the 16275 total becomes Utils.formatPrice(34177500) followed by "
     * Ks", rounded to a whole kyat. In dollars, the value is formatted unrounded after "$ ".
     */
    private String money(double dollars) {
        return inKyat ? Utils.formatPrice(Math.round(dollars * calculator.exchangeRate)) + " Ks"
                : "$ " + Utils.formatPrice(dollars);
    }

    private void showResult() {
        btnMMK.setSelected(inKyat);
        btnUSD.setSelected(!inKyat);
        // The headline always uses the with-income total. Without includeIncomeTax the income is
        // 0, so it equals the plain total.
        tvTotal.setText(money(result.total_with_income_tax));
        // The kyat total is divided by 100000 before it goes to Utils.formatCarPriceListings, the
        // same helper DetailListingView uses for listing prices.
        tvTotalKyat.setText(Utils.formatCarPriceListings(result.total_with_income_tax_in_kyat / 100000, this));
        tvCost.setText(money(calculator.actualCif));
        tvCustomtax.setText(money(result.custom_duty));
        lblCustomTax.setText(result.formulas.custom_duty);
        tvSpecialCommercialTax.setText(money(result.special_commercial_tax));
        lblSpecialCommercialTax.setText(result.formulas.special_commercial_tax);
        tvCommercialTax.setText(money(result.commercial_tax));
        lblCommercialTax.setText(result.formulas.commercial_tax);
        tvKnnTax.setText(money(result.rtad_tax));
        lblKnnTax.setText(result.formulas.rtad_tax);
        tvIncometax.setText(money(result.income_tax));
        lblIncomeTax.setText(result.formulas.income_tax);

        // The income tax amount and label are set even when hidden. Only visibility depends on
        // includeIncomeTax, and the four income views switch together.
        int income = calculator.includeIncomeTax ? View.VISIBLE : View.GONE;
        llIncomeTax.setVisibility(income);
        separatorIncomeTax.setVisibility(income);
        plussign.setVisibility(income);
        incomeTitle.setVisibility(income);
    }

    /**
     * Redraws every row from the cached result in kyat. showResult also moves the selected state
     * between the two buttons.
     */
    void mmkClick() {
        inKyat = true;
        showResult();
    }

    void usdClick() {
        inKyat = false;
        showResult();
    }

    /**
     * Back to the calculator, which still holds the entries.
     */
    void recalculate(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_price_result);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        Utils.setupActionBar(getSupportActionBar(), getString(R.string.fragment_car_price_calculator));

        // calculate and showResult dereference calculator, so whatever starts this screen must put
        // a CarPriceCalculator under "data".
        calculator = (CarPriceCalculator) getIntent().getSerializableExtra("data");
        result = calculate(calculator);
        showResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
