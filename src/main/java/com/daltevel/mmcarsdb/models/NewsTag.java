/*
 * Holds a list of news tags and their pagination. Unlike News, Pagination is a sibling of Meta
 * rather than nested inside it, and none of these types implement Serializable.
 */
package com.daltevel.mmcarsdb.models;

import java.util.ArrayList;

public class NewsTag {

    public ArrayList<Tag> tags;
    public Meta meta;

    public class Tag {
        public String id;
        public String name;
        public String slug;
        public String description;
        public String feature_image;
        public String visibility;
        public String url;
        public String meta_title;
        public String meta_description;
    }

    public class Meta {
        public Pagination pagination;
    }

    public class Pagination {
        public int page;
        public int prev;
        public int next;
        public int limit;
        public int total;
        public int pages;
    }
}
