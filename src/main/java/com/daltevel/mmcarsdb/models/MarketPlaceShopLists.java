/*
 * Wraps a single marketplace shop's details under marketplace_shop: contact and social fields, the
 * logo and banner as both plain strings and image-info objects, and identifiers.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class MarketPlaceShopLists implements Serializable {

    public MarketPlaceShop marketplace_shop;

    public class MarketPlaceShop implements Serializable {
        public String logo;
        public String title;
        public String payment_method;
        public String address;
        public LogoInfo logo_image;
        public BannerInfo banner_image;
        /**
         * user_id, product_id, quantity and category_ids are Strings while id is an int, so
         * comparing them needs a conversion.
         */
        public String user_id;
        public String quantity;
        public String email;
        public String twitter;
        public String product_id;
        public String phone;
        public String banner;
        public String category_ids;
        public String slug;
        public String description;
        public String facebook;
        public int id;

        public class LogoInfo implements Serializable {
            public String image;
            public String content_type;
            public String original_filename;
        }

        public class BannerInfo implements Serializable {
            public String image;
            public String content_type;
            public String original_filename;
        }
    }
}
