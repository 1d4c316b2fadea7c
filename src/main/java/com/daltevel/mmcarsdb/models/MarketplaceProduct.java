/*
 * Wraps the fields of one marketplace product under marketplace_product; price and category id are
 * ints while shop_id is a String.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class MarketplaceProduct implements Serializable {

    public MarketplaceProductData marketplace_product;

    public class MarketplaceProductData implements Serializable {
        public String product_slug;
        public String description;
        public int product_category_id;
        public int price;
        public String shop_id;
        public String name;
    }
}
