/*
 * Describes one shop under data: contact and social links, counters of products and impressions,
 * activity and pending-order flags, a category, the owning user and the last order. The nested
 * types mirror that tree: ShopCategory, UserInfo and LastOrder hang off the data object, and
 * LastOrder's Meta carries an extend_order flag.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class ShopProfile implements Serializable {
    public ShopProfileData data;

    public class ShopProfileData implements Serializable {
        public int id;
        public String title;
        public String banner;
        public String logo;
        public String facebook;
        public String twitter;
        public String email;
        public String phone;
        public String address;
        public boolean has_pending_order;
        public String slug;
        public String description;
        /**
         * The four counters are plain ints, so they read 0 when never set.
         */
        public int total_products;
        public int total_valid_products;
        public int total_impressions;
        public int total_active_products;
        public boolean shop_active;
        public ShopCategory category;
        public UserInfo user;
        public LastOrder last_order;

        public class UserInfo implements Serializable {
            public int id;
            public String avatar;
            public String username;
            public String facebook;
            public String twitter;
            public String phone;
            public String email;
        }

        public class ShopCategory implements Serializable{
            public int id;
            public String name;
        }

        /**
         * Timestamps are kept as raw strings, so created_at, updated_at and expired_at have to be
         * parsed before they can be compared.
         */
        public class LastOrder implements Serializable{
            public int id;
            public int orderable_id;
            public String payment_method;
            public String status;
            public int user_id;
            public int product_id;
            public int quantity;
            public String created_at;
            public String updated_at;
            public String expired_at;
            public Meta meta;
        }

        public class Meta implements Serializable {
            public boolean extend_order;
        }
    }


}
