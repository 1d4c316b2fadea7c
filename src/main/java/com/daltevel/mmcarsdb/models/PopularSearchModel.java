/*
 * Holds a list of popular searches, each giving a model, a manufacturer and a full name.
 */
package com.daltevel.mmcarsdb.models;

import java.util.ArrayList;

public class PopularSearchModel {

    public ArrayList<PopularSearchData> data;

    public class PopularSearchData {

        public String model;
        public String manufacturer;
        public String full_name;
    }
}
