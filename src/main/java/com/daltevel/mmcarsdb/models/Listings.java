/*
 * Holds a page of car listings as plain public fields: counts of active, sold and hidden listings,
 * paging metadata, and a list of listing records. Each record carries its seller, images,
 * inspection data and check scores. All nested classes are inner (non-static) classes, so each one
 * needs an enclosing Listings instance. The only logic is the two price getters, which pass the
 * raw numeric prices to Utils.formatPrice.
 */
package com.daltevel.mmcarsdb.models;

import com.google.gson.annotations.SerializedName;
import com.daltevel.mmcarsdb.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Each nested class keeps a hidden reference to its enclosing Listings, which is Serializable. So
 * Java serialization of any nested object also writes that enclosing object, and removing
 * Serializable here would make those writes fail.
 */
public class Listings implements Serializable{

    public ListingCount listings_count;

    public Meta meta;

    public ArrayList<ListingsData> data;

    public class ListingCount implements Serializable {
        public int active;
        public int sold;
        public int hidden;
    }

    public class Meta implements Serializable{
        /**
         * Kept as a String, so any arithmetic on the total needs parsing first.
         */
        public String total_result;
        public boolean has_next_page;
        public String seed;

        /**
         * This is the only nested type with an explicit constructor; building it from outside
         * needs an enclosing instance, as in listings.new Meta(...).
         */
        public Meta(String total_result, boolean has_next_page, String seed) {
            this.total_result = total_result;
            this.has_next_page = has_next_page;
            this.seed = seed;
        }
    }

    public class InspectionData implements Serializable {
        public String inspection;

        public String video_url;

        public String video_id;

        public InspectorData inspector;

        public InspectionScore inspection_score;

        public String panorama;

        public class InspectorData implements Serializable {
            public String name;

            public String medium;

            public String thumb;
        }
    }

    /**
     * Scores are primitive ints, so a score that is never set reads as 0, unlike the boxed values
     * in CarCheckScore.
     */
    public class InspectionScore implements Serializable {
        public int engine_condition;
        public int exterior_condition;
        public int overall_rating;
        public int frame_and_suspension;
        public int interior_and_electronic;
    }

    /**
     * Nested enums are implicitly static, so these constants are usable without a Listings
     * instance.
     */
    public static enum Attributes {
        Year, Mileage, EnginePower, FuelType, Transmission, Color, Division, Township, PlateNumber, NumberOfOwner, UserName, ContactNo, SteeringPosition, BuildType
    }
    public class ListingsData implements Serializable {
        public int id;
        public String name;
        public String content;

        public String lot_number;

        public String plate;

        public UserObject user;
        public String user_id;
        public int plate_division_id;
        public String plate_division_code;
        public int plate_color;

        public String contact;
        public String title;
        public String car_check_report_url;

        public String modified_at;

        public CarCheckScore car_check_score;

        public String licence_status;

        public String other_model;

        public int model_id;
        public String trim;

        public String full_plate_number;

        public int build_type_id;

        public int manufacturer_id;

        /**
         * Raw numeric prices; getPrice and getSoldPrice turn them into display text.
         */
        public double price;
        public double selling_price;

        public int township_id;
        public String steering_position;
        public String steering_position_name;
        public String mileage_range;
        public String plate_number;

        public boolean is_hidden;

        public String city;

        public int year;

        public boolean exchangeable;
        public boolean is_loan_available;

        public String transmission;
        public String mileage;
        public String color;
        /**
         * Gson reads and writes this field under the JSON key number_of_owners, so renaming the
         * Java field keeps the wire name but changing the annotation does not.
         */
        @SerializedName("number_of_owners")
        public String no_of_owners;
        public int image_count;
        public String fuel_type;
        public String url;
        public String posted_at;
        public String sold_at;

        public String vin;

        public InspectionData inspection;

        public boolean has_inspection;
        public boolean has_inspection_score;

        public String condition;
        public String bulidType;

        public int overall_rating;

        public String slug;

        public String state;

        public boolean is_featured;
        public boolean is_premium_assist;
        public String featured_expire_at;

        public int engine_power;

        public ArrayList<ListingImages> images;

        public boolean is_from_algolia;

        public boolean is_sati;

        public boolean is_sold;

        public boolean is_top_spot_activated;

        /**
         * Formats price on each call, so a listing whose price was never set passes 0.0 to
         * Utils.formatPrice.
         */
        public String getPrice() {
            return Utils.formatPrice(price);
        }

        /**
         * Same as getPrice but for selling_price, which stays 0.0 when it was never set.
         */
        public String getSoldPrice() {
            return Utils.formatPrice(selling_price);
        }
    }

    public class ListingImages implements Serializable{

        public int id;
        public String medium;
        public String large;
        public String small;
        public String thumb;
    }

    public class UserObject implements Serializable {
        public String name;
        public int id;
        public UserAvatar avatar;
        public String other_numbers[];
        public boolean is_premium_dealer;
        public float avg_rating;
        public boolean is_verified;
        public String username;
        public String contact_number;

        public class UserAvatar implements Serializable {
            public String thumb;
            public String medium;
        }
    }
    public class CarCheckScore implements Serializable {
        /**
         * Boxed Doubles, so a missing score stays null rather than 0.0; unboxing one in arithmetic
         * without a null check throws NullPointerException.
         */
        public Double ac;
        public Double body_frame;
        public Double brakes;
        public Double electrical;
        public Double engine_transmission;
        public Double exterior;
        public Double interior;
        public Double overall;
        public Double suspension_steering;
    }
}
