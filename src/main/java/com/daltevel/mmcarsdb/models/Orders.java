/*
 * Holds a list of orders, each with title, car slug, id, order URL, payment method, product type,
 * quantity, status, type and amount; quantity is a String while amount is an int.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Orders {

    public ArrayList<OrdersData> data;

    public class OrdersData implements Serializable {
        public String title;
        public String car_slug;
        public int id;
        public String order_url;
        public String payment_method;
        public String product_type;
        public String quantity;
        public String status;
        public String type;
        public int amount;
    }
}
