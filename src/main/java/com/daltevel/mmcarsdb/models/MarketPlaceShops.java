/*
 * Lets a marketplace shop's id and title act as a spinner entry through SpinnerItem, while
 * ShopsListRequest wraps a list of such shops.
 */
package com.daltevel.mmcarsdb.models;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.util.ArrayList;

public class MarketPlaceShops implements SpinnerItem {

    public int id;
    public String title;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getString() {
        return title;
    }

    public class ShopsListRequest {
        public ArrayList<MarketPlaceShops> data;
    }
}
