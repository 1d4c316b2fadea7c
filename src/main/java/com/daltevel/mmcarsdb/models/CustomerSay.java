/*
 * Holds one testimonial text and the name of the customer who gave it; both are set at
 * construction and only read after that.
 */
package com.daltevel.mmcarsdb.models;

/**
 * A customer's testimonial and the customer's name.
 */
public class CustomerSay {

    private String says;
    private String name;

    public CustomerSay(String says, String name) {
        this.says = says;
        this.name = name;
    }

    public String getSays() {
        return says;
    }

    public String getName() {
        return name;
    }
}
