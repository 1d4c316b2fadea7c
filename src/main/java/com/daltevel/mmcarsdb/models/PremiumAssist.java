/*
 * Wraps one subscriber's name, email, contact number and tos value under subscriber;
 * PremiumAssistData is an inner class, so building one needs a PremiumAssist instance.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class PremiumAssist {

    public PremiumAssistData subscriber;

    public class PremiumAssistData implements Serializable {
        public String name;
        public String email;
        public String contact_number;
        public String tos;

        public PremiumAssistData(String name, String email, String contact_number, String tos) {
            this.name = name;
            this.email = email;
            this.contact_number = contact_number;
            this.tos = tos;
        }
    }
}
