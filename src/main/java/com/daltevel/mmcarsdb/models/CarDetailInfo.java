/*
 * Response shape for a vehicle record: a success flag plus data holding its id, name, registration
 * and plate details, engine and chassis numbers, color, owner and address parts, with every field
 * except id stored as a string.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class CarDetailInfo implements Serializable {

    public class CarDetailInfoData implements Serializable {
        public int id;

        public String name;

        public  String engine_no;
        public  String chassis;
        public String township;
        public String qtr;
        public String make_model;
        public  String end_date;
        public String models_check;
        public  String colour;
        public  String reg_no;
        public String road_st;
        public String house_no;
        public String plate_type;
        public  String owner;
        public  String brands;
        public String location;
    }

    public boolean success;
    public CarDetailInfoData data;
}
