/*
 * Body holding one subscriber's details, all as strings, under a subscriber key. Each toString
 * prints every field, and the outer text embeds the inner one, so a null subscriber prints as
 * subscriber=null.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class DealerSubscribe implements Serializable {

    public class Subscriber implements Serializable {

        public String id, name, username, email, duration, contact_number, tos, plan;

        @Override
        public String toString() {
            return "Subscriber{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", username='" + username + '\'' +
                    ", email='" + email + '\'' +
                    ", duration='" + duration + '\'' +
                    ", contact_number='" + contact_number + '\'' +
                    ", tos='" + tos + '\'' +
                    ", plan='" + plan + '\'' +
                    '}';
        }
    }

    public Subscriber subscriber;

    @Override
    public String toString() {
        return "DealerSubscribe{" +
                "subscriber=" + subscriber +
                '}';
    }

}
