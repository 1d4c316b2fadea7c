/*
 * Wraps one saved search under saved_search: a query string, a keyword and whether notifications
 * are wanted.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class SearchQuery implements Serializable {
    public Search saved_search;
    

    public SearchQuery(Search saved_search) {
        this.saved_search = saved_search;
    }
    
    public SearchQuery() {
    }
    
    /**
     * An inner class, so it is built through an outer instance, e.g. searchQuery.new Search(true);
     * the boolean-only constructor leaves query and keyword null.
     */
    public class Search implements Serializable {
        public String query;
        public boolean get_notification;
        public String keyword;

        public Search(boolean get_notification) {
            this.get_notification = get_notification;
        }

        public Search(String query, boolean get_notification, String keyword) {
            this.query = query;
            this.get_notification = get_notification;
            this.keyword = keyword;

        }
        
        public Search() {
        }
    }
    
}
