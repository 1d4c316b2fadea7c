/*
 * Pairs a dealer id with its display name for the SpinnerItem interface and returns both unchanged
 * from getId and getString.
 */
package com.daltevel.mmcarsdb.adapter;

public class DealersSpinnerItem implements SpinnerItem {
    private int id;
    private String dealerName;

    public DealersSpinnerItem(int id, String dealerName) {
        this.id = id;
        this.dealerName = dealerName;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getString() {
        return dealerName;
    }
}
