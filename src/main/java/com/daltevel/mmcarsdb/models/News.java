/*
 * Holds one page of news posts with its pagination block. Meta nests Pagination inside it, and
 * each Post carries ids, title, slug, HTML body, flags, social-card and meta fields,
 * code-injection snippets, timestamps and excerpts.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

public class News implements Serializable {

    public Meta meta;
    public ArrayList<Post> posts;

    public class Meta implements Serializable {
        public Pagination pagination;

        /**
         * All six counters are primitive ints, so an absent value reads as 0 rather than null.
         */
        public class Pagination implements Serializable {
            public int page;
            public int prev;
            public int next;
            public int limit;
            public int total;
            public int pages;
        }
    }

    public class Post implements Serializable {
        public String id;
        public String uuid;
        public String title;
        public String slug;
        public String html;
        public boolean featured;
        public boolean page;
        public String canonical_url;
        public String feature_image;
        public String og_image;
        public String og_title;
        public String og_description;
        public String twitter_image;
        public String twitter_title;
        public String twitter_description;
        public String meta_title;
        public String meta_description;
        public String codeinjection_head;
        public String codeinjection_foot;
        public String comment_id;
        public String published_at;
        public String updated_at;
        public String created_at;
        public String custom_excerpt;
        public String custom_template;
        public String excerpt;
        public String url;
        /**
         * primary_author and primary_tag are plain Strings here, not nested objects.
         */
        public String primary_author;
        public String primary_tag;
    }
}
