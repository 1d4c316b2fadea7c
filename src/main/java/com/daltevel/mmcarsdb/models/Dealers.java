/*
 * Paged dealer directory response. Its data holds dealer profiles with contact details, car counts
 * kept as strings, social handles, and thumb and banner image URLs. Its meta holds the total, a
 * seed string and a has_next_page flag.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Dealers implements Serializable {

    public class DealerLists implements Serializable {

        public String name, username, address, email, member_since, contact_number, description, url;

        public String[] other_numbers;

        public String total_cars, total_sold_cars, facebook, twitter;

        public ProfileImage images;

        public ProfileBanner banner;

        public class ProfileImage implements Serializable {

            public String thumb;
        }

        public class ProfileBanner implements Serializable {

            public String medium;
        }

    }

    public class Meta implements Serializable {

        public int total_result;
        public String seed;

        public boolean has_next_page;

    }

    public Meta meta;

    public ArrayList<DealerLists> data;


}
