/*
 * Builds the rows of a priced result list, where each row pairs a string resource id with a
 * formatted whole-number amount and a flag for showing a checkbox. getList reads eight amounts
 * from an AmiCalculator, turns each into text through formatPrice, and returns the rows in display
 * order. Only the last three rows are created with the checkbox flag set.
 */
package com.daltevel.mmcarsdb.app.listing;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.AmiCalculator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AmiResult {
    private int label;
    private String value;
    /**
     * Defaults to false, so rows made with the two-argument constructor keep the checkbox hidden
     * until setCheckboxVisible is called.
     */
    private boolean checkbox_visible = false;

    public AmiResult(int label, String value) {
        this.label = label;
        this.value = value;
    }

    public AmiResult(int label, String value, boolean checkbox_visible) {
        this.label = label;
        this.value = value;
        this.checkbox_visible = checkbox_visible;
    }

    public int getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheckboxVisible() {
        return checkbox_visible;
    }

    public void setCheckboxVisible(boolean checkbox_visible) {
        this.checkbox_visible = checkbox_visible;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Each amount is read and formatted once, at call time, so the returned strings do not follow
     * later changes to the calculator. The order of the adds is the order of the list. The true
     * passed to getAog, getWar and getTheft goes with exactly the rows that get a visible
     * checkbox.
     */
    public static List<AmiResult> getList(AmiCalculator calculator){
        List<AmiResult> amiResults = new ArrayList<>();
        amiResults.add(new AmiResult(R.string.insurance_result_basic_premium,formatPrice(calculator.getBasicPremium())));
        amiResults.add(new AmiResult(R.string.insurance_result_third_party,formatPrice(calculator.getThirdParty())));
        amiResults.add(new AmiResult(R.string.insurance_result_wind_screen,formatPrice(calculator.getWindScreen())));
        amiResults.add(new AmiResult(R.string.insurance_result_nil_excess,formatPrice(calculator.getNilExcess())));
        amiResults.add(new AmiResult(R.string.insurance_result_srcc,formatPrice(calculator.getSrcc())));
        amiResults.add(new AmiResult(R.string.insurance_result_act_of_god,formatPrice(calculator.getAog(true)),true));
        amiResults.add(new AmiResult(R.string.insurance_result_war_risk,formatPrice(calculator.getWar(true)),true));
        amiResults.add(new AmiResult(R.string.insurance_result_theft,formatPrice(calculator.getTheft(true)),true));
        return amiResults;
    }

    /**
     * Locale.US fixes the comma grouping whatever the device locale is, for example 1234567
     * becomes "1,234,567". Because the input is an int, the text never has a decimal part.
     */
    public static String formatPrice(int value) {
        return NumberFormat.getNumberInstance(Locale.US).format(value);
    }

}
