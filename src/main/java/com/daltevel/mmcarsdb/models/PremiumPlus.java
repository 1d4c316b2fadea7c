package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

/**
 * Request body of a Premium Plus enquiry: the enquirer's details under the "user" key.
 */
public class PremiumPlus implements Serializable {

    public Param user;

    public class Param implements Serializable {
        public String name;
        public String email;
        public String phone_number;

        public Param(String name, String email, String phone_number) {
            this.name = name;
            this.email = email;
            this.phone_number = phone_number;
        }
    }
}
