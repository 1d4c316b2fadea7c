/*
 * Response listing directory categories, each with an integer id, a name and a slug.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Directory categories
 */
public class DirectoryCategory implements Serializable {

    public class DirectoryCategoryData implements Serializable {

        public int id;

        public String name, slug;
    }

    public ArrayList<DirectoryCategoryData> data;

}
