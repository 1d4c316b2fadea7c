/*
 * Holds a list of priced items, each with a String price and a separate displayed_price, plus
 * name, description, unit and timestamps.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetail {

    public ArrayList<ProductDetailData> data;

    public class ProductDetailData implements Serializable {
        public int id;
        public String name;
        public String price;
        public String displayed_price;
        public String description;
        public String unit;
        public String created_at;
        public String updated_at;
    }
}
