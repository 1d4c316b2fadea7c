/*
 * Wraps one priced item's id, name, description, unit and timestamps under data, with price kept
 * as a String.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class PremiumPlusDetail {

    public PremiumPlusDetailData data;

    public class PremiumPlusDetailData implements Serializable {
        public int id;
        public String name;
        public String price;
        public String description;
        public String unit;
        public String created_at;
        public String updated_at;
    }
}
