/*
 * Input for a car price calculation: engine power, actualCif, exchange rate, a flag for including
 * income tax, and a permit type string. The constructor sets all five fields once.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class CarPriceCalculator implements Serializable {

    public int enginePower;
    public int actualCif;
    public int exchangeRate;
    public boolean includeIncomeTax;
    public String permitType;

    public CarPriceCalculator(int enginePower, int actualCif, int exchangeRate, boolean includeIncomeTax, String permitType) {
        this.enginePower = enginePower;
        this.actualCif = actualCif;
        this.exchangeRate = exchangeRate;
        this.includeIncomeTax = includeIncomeTax;
        this.permitType = permitType;
    }
}
