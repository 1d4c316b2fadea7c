/*
 * Turns a JSON array into BrandNewAlgolia records of slug, title and type through getList, giving
 * one record for each entry that can be read.
 */
package com.daltevel.mmcarsdb.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandNewAlgolia {
    /**
     * Keys for Brand New API from Algolia.com
     */
    public String slug;
    public String title;
    public String type;

    public BrandNewAlgolia(String slug, String title, String type) {
        this.slug = slug;
        this.title = title;
        this.type = type;
    }

    /**
     * Get List of Each Data
     *
     * @param brandNewModelArray
     * @return List of each model data in BrandNewAlgolia object
     */
    public static List<BrandNewAlgolia> getList(JSONArray brandNewModelArray) {
        List<BrandNewAlgolia> algoliaModels = new ArrayList<>();

        for (int i = 0; i < brandNewModelArray.length(); i++) {
            try {
                JSONObject jsonObject = brandNewModelArray.getJSONObject(i);

                // All three keys must be present on the entry; getString throws JSONException when
                // any of them is missing.
                BrandNewAlgolia model = new BrandNewAlgolia(jsonObject.getString("slug"), jsonObject.getString("title"), jsonObject.getString("type"));
                algoliaModels.add(model);

            } catch (JSONException e) {
                // The failed entry is logged and skipped, and the loop goes on; an empty or wholly
                // unreadable array returns an empty list, never null.
                e.printStackTrace();
            }
        }

        return algoliaModels;
    }
}
