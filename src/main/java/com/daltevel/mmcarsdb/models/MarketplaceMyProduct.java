/*
 * Holds a list of the user's marketplace products with price, visit count, hidden flag,
 * timestamps, category, owning shop and images. Unlike MarketPlaceMyShop, it has no main category,
 * and each product carries its own Meta with a has_next_page flag.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketplaceMyProduct implements Serializable {

    public ArrayList<MarketPlaceMyProductData> data;

    public class MarketPlaceMyProductData implements Serializable {
        public int id;
        public String name;
        public int price;
        public String description;
        public int visit_count;
        public String slug;
        public boolean is_hidden;
        public String created_at;
        public String updated_at;
        public ProductCategory category;
        public Shop shop;
        public ArrayList<ProductImages> images;
        /**
         * Paging flag kept per product rather than on the outer list object; it stays false if
         * never set.
         */
        public Meta meta;

        public class ProductImages implements Serializable {
            public int id;
            public String medium;
            public String large;
            public String small;
            public String thumb;
        }

        public class Meta implements  Serializable{
            public boolean has_next_page;
        }

        public class Shop implements Serializable {
            public String contact_number;
            public int id;
            public String slug;
            public String title;
        }

        public class ProductCategory implements Serializable{
            public int id;
            public String name;
        }
    }
}
