/*
 * Holds a labeled group of title and value pairs in collectioSpec; each pair is an inner class
 * instance.
 */
package com.daltevel.mmcarsdb.models;

import java.util.ArrayList;

public class BrandNewExpandableModel {

    public class BrandNewAttribute {
        public String title;
        public String value;
    }

    public String label;
    public ArrayList<BrandNewAttribute> collectioSpec;


}
