// Stand-in for the Algolia Android client's Query (com.algolia:algoliasearch-android, not served
// here): search parameters, sent as a URL-encoded query string (query=...&page=...).
package com.algolia.search.saas;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Query {
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public Query() {
    }

    public Query(String query) {
        set("query", query);
    }

    public Query set(String name, Object value) {
        if (value == null) parameters.remove(name);
        else parameters.put(name, value.toString());
        return this;
    }

    public Query setPage(Integer page) {
        return set("page", page);
    }

    public Query setHitsPerPage(Integer hitsPerPage) {
        return set("hitsPerPage", hitsPerPage);
    }

    public Query setFilters(String filters) {
        return set("filters", filters);
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return sb.toString();
    }
}
