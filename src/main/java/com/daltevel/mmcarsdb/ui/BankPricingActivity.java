package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltevel.mmcarsdb.models.TestDrive;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.Utils;

/**
 * Financing of a brand-new model: the monthly instalment for the chosen years and down payment
 * (3 years and 30% at first, as the model page shows), and the test-drive form to ask the dealer
 * for it, sent with the chosen year and down payment. Extras: car_title, cover, modelID, price,
 * priceDigit and currency.
 */
public class BankPricingActivity extends TestDriveActivity {

    private int years = 3;
    private int downPayment = 30;
    private long priceDigit;
    private String currency;
    private TextView tvMonthlyPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        priceDigit = getIntent().getLongExtra("priceDigit", 0);
        currency = getIntent().getStringExtra("currency");
        findViewById(R.id.ll_financing).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_price)).setText(getIntent().getStringExtra("price"));
        tvMonthlyPayment = findViewById(R.id.tv_monthly_payment);
        // Each choice's tag holds its number of years or its down payment percentage.
        ((RadioGroup) findViewById(R.id.rg_years)).setOnCheckedChangeListener((group, checkedId) -> {
            years = Integer.parseInt(findViewById(checkedId).getTag().toString());
            showEstimate();
        });
        ((RadioGroup) findViewById(R.id.rg_down_payment)).setOnCheckedChangeListener((group, checkedId) -> {
            downPayment = Integer.parseInt(findViewById(checkedId).getTag().toString());
            showEstimate();
        });
        showEstimate();
    }

    private void showEstimate() {
        tvMonthlyPayment.setText(Utils.calculateBankPricing(priceDigit, years, downPayment, currency));
    }

    @Override
    protected String getScreenName() {
        return "Financing";
    }

    @Override
    protected TestDrive.TestDriveParam prepareParam(TestDrive testDrive, String name, String email, String phone) {
        return testDrive.new TestDriveParam(name, email, phone, carTitle, String.valueOf(chkTestDrive.isChecked()),
                String.valueOf(years), String.valueOf(downPayment));
    }
}
