/*
 * Holds a list of marketplace products, each with price, visit count, hidden flag, timestamps,
 * category and main category, owning shop details and images. The nested types are inner classes
 * two levels deep. Creating one by hand needs an enclosing MarketPlaceMyShopData, which itself
 * needs a MarketPlaceMyShop.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketPlaceMyShop implements Serializable {

    public ArrayList<MarketPlaceMyShopData> data;

    public class MarketPlaceMyShopData implements Serializable {
        public int id;
        public String name;
        /**
         * An int, so prices carry no fractional part here.
         */
        public int price;
        public String description;
        public int visit_count;
        public String slug;
        public boolean is_hidden;
        public String created_at;
        public String updated_at;
        public ProductCategory category;
        public ProductCategory main_category;
        public Shop shop;
        public ArrayList<ProductImages> images;

        public class ProductImages implements Serializable {
            public int id;
            public String medium;
            public String large;
            public String small;
            public String thumb;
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
