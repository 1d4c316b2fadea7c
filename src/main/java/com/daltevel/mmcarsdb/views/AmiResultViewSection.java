/*
 * Builds the result section: an AmiCalculator from the car value and engine power, one row per
 * AmiResult, and a total. The setters must run before getView. getView inflates the layout,
 * creates the calculator, fills resultList only if none was given, and then adds the rows.
 * Toggling a row's checkbox changes the shown total in place, using the value stored in that
 * checkbox's tag.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.AmiResult;
import com.daltevel.mmcarsdb.util.AmiCalculator;

import java.util.List;

public class AmiResultViewSection {

    private Context ctx;
    private LayoutInflater inflater;
    private float car_value;
    private int engine_power;
    private LinearLayout ll_result;
    private TextView tv_total;
    private AmiCalculator amiCalculator;
    private List<AmiResult> resultList;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Values are parsed with commas removed, so "1,500" becomes 1500. Any other non-digit
            // character makes parseInt throw.
            int selectedAmiValue = Integer.parseInt(compoundButton.getTag().toString().replace(",", ""));
            int currentTotal = Integer.parseInt(tv_total.getText().toString().replace(",", ""));
            ViewGroup parent = (ViewGroup) compoundButton.getParent();
            TextView amihVal = parent.findViewById(R.id.tv_value);

            // Checking adds the row's value back and restores its text. Unchecking subtracts it
            // and shows 0. With a total of 3000 and a row of 500, unchecking gives 2500 and
            // checking again gives 3000, each before formatPrice is applied.
            if (b) {
                tv_total.setText(AmiResult.formatPrice(currentTotal + selectedAmiValue));
                amihVal.setText(AmiResult.formatPrice(selectedAmiValue));
            } else {
                tv_total.setText(AmiResult.formatPrice(currentTotal - selectedAmiValue));
                amihVal.setText("0");
            }

        }
    };

    public AmiResultViewSection(Context context) {
        ctx = context;
        inflater = LayoutInflater.from(ctx);
    }


    private void initAmiCalculator() {
        // Rounds the float car value to the nearest int, so 1234.6 gives 1235.
        amiCalculator = new AmiCalculator(ctx, Math.round(car_value), engine_power);
    }

    private void populateResult() {
        AmiResultViewBuilder resultViewBuilder = new AmiResultViewBuilder(ctx);
        resultViewBuilder.setCheckedChangeListener(checkedChangeListener);
        for (AmiResult amiResult : resultList) {
            ll_result.addView(resultViewBuilder.build(amiResult));
        }
        // The starting total comes from the calculator with all three flags true, not from summing
        // the rows.
        tv_total.setText(AmiResult.formatPrice(amiCalculator.getTotal(true, true, true)));
    }

    private void prepareResultData() {
        // A list passed to setResultList is used as is. Otherwise the list is derived from the
        // calculator once and reused on later getView calls.
        if (resultList == null) {
            resultList = AmiResult.getList(amiCalculator);
        }
    }

    public View getView() {
        View amiResultView = inflater.inflate(R.layout.section_ami_result, null);
        ll_result = amiResultView.findViewById(R.id.ll_result);
        tv_total = amiResultView.findViewById(R.id.tv_total);

        initAmiCalculator();
        prepareResultData();
        populateResult();

        return amiResultView;
    }

    public void setCarValue(float car_value) {
        this.car_value = car_value;
    }

    public void setEnginePower(int engine_power) {
        this.engine_power = engine_power;
    }

    public void setResultList(List<AmiResult> resultList) {
        this.resultList = resultList;
    }
}
