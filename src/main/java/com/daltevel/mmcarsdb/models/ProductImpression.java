/*
 * Carries a success flag and today's and total impression counts as ints.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class ProductImpression {

    public boolean success;
    public ProductImpressionData data;

    public class ProductImpressionData implements Serializable {
        public int today_impressions;
        public int total_impressions;
    }
}
