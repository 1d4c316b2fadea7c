/*
 * Response shape with three lists under data: hot car comparisons with a title and image, featured
 * comparisons that also list model names, and hot model names as plain strings.
 */
package com.daltevel.mmcarsdb.models;

import java.util.ArrayList;

public class HotCarsModel {

    public class HotCarData {

        public class HotCarComparisonData {

            public String title, image;
        }

        public class FeatureCompareData {

            public String title, image;
            public ArrayList<String> models;
        }

        public ArrayList<HotCarComparisonData> hot_cars_comparison;
        public ArrayList<FeatureCompareData> featured_comparisons;
        public ArrayList<String> hot_models;
    }

    public HotCarData data;
}
