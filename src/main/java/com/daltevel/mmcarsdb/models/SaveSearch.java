package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the user's saved searches (GET saved_searches.json?page=).
 */
public class SaveSearch implements Serializable {

    public ArrayList<SaveSearchData> data;

    /**
     * algolia_query is the search's query string and keyword its typed text; tags are the labels
     * of the chosen filters.
     */
    public static class SaveSearchData implements Serializable {
        public int id;
        public String name;
        public String created_at;
        public boolean get_notification;
        public String algolia_query;
        public String keyword;
        public String[] tags;

        public void setGet_notification(boolean get_notification) {
            this.get_notification = get_notification;
        }
    }
}
