/*
 * Request body that nests a payment method and product id under credit_order. Both toString
 * methods print their fields, and the outer text embeds the inner request's text.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class CreditOrder implements Serializable {

    public class CreditOrderRequest implements Serializable {
        public String payment_method;
        public int product_id;

        @Override
        public String toString() {
            return "CreditOrderRequest{" +
                    "payment_method='" + payment_method + '\'' +
                    ", product_id=" + product_id +
                    '}';
        }
    }

    public CreditOrderRequest credit_order;

    @Override
    public String toString() {
        return "CreditOrder{" +
                "credit_order=" + credit_order +
                '}';
    }
}
