/*
 * Holds the reply to an order request: success and order_created flags, a message, the order URL
 * and the order id. Its toString prints every field, message first.
 */
package com.daltevel.mmcarsdb.models;

public class PremiumObject {
    public boolean success;
    public boolean order_created;
    public String message;
    public String order_url;
    public int order_id;

    @Override
    public String toString() {
        return "PremiumObject{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", order_created=" + order_created +
                ", order_url='" + order_url + '\'' +
                ", order_id=" + order_id +
                '}';
    }
}
