/*
 * Holds the result of a car price calculation: each duty and tax, totals in dollars and in kyat,
 * and totals with income tax. It also keeps the formula text for each tax. The constructor copies
 * the numbers directly and reads the formula strings from a JSON object into a Formulas instance.
 */
package com.daltevel.mmcarsdb.models;

import org.json.JSONObject;

public class CarPriceCalculatorResult {

    public double custom_duty;
    public double special_commercial_tax;
    public double commercial_tax;
    public double rtad_tax;
    public double total_cost_in_dollar;
    public double total_cost_in_kyat;
    public double income_tax;
    public double total_with_income_tax;
    public double total_with_income_tax_in_kyat;

    public Formulas formulas;

    public CarPriceCalculatorResult(double custom_duty, double special_commercial_tax, double commercial_tax, double rtad_tax, double total_cost_in_dollar, double total_cost_in_kyat, double income_tax, double total_with_income_tax, double total_with_income_tax_in_kyat, JSONObject jsonObject) {
        this.custom_duty = custom_duty;
        this.special_commercial_tax = special_commercial_tax;
        this.commercial_tax = commercial_tax;
        this.rtad_tax = rtad_tax;
        this.total_cost_in_dollar = total_cost_in_dollar;
        this.total_cost_in_kyat = total_cost_in_kyat;
        this.income_tax = income_tax;
        this.total_with_income_tax = total_with_income_tax;
        this.total_with_income_tax_in_kyat = total_with_income_tax_in_kyat;

        // optString returns "" for a missing key, so an absent formula becomes an empty string
        // instead of throwing; a null jsonObject throws NullPointerException here.
        formulas = new Formulas(jsonObject.optString("commercial_tax"), jsonObject.optString("custom_duty"), jsonObject.optString("income_tax"),
                jsonObject.optString("rtad_tax"), jsonObject.optString("special_commercial_tax"));
    }


    public class Formulas {

        public String commercial_tax;
        public String custom_duty;
        public String income_tax;
        public String rtad_tax;
        public String special_commercial_tax;

        /**
         * Arguments follow the same order as the fields, which differs from the outer
         * constructor's order, so check positions when adding a tax.
         */
        public Formulas(String commercialTax, String customDuty, String incomeTax, String rtadTax, String specialCommercialTax) {
            this.commercial_tax = commercialTax;
            this.custom_duty = customDuty;
            this.income_tax = incomeTax;
            this.rtad_tax = rtadTax;
            this.special_commercial_tax = specialCommercialTax;
        }

    }
}
