/*
 * Builds a list of model records from a JSON array, each holding a model name, the manufacturer's
 * name and a full name. getList walks the array once and skips any entry it cannot read.
 */
package com.daltevel.mmcarsdb.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each Algolia Model
 */
public class AlgoliaModel {

    /**
     * Keys from Algolia.com
     */
    public String modelName;
    public String manufacturer;
    public String fullName;

    /**
     * Each Object
     */
    public AlgoliaModel(String modelName, String manufacturer, String fullName) {
        this.modelName = modelName;
        this.manufacturer = manufacturer;
        this.fullName = fullName;
    }

    /**
     * Get List of Each Data
     *
     * @param brandNewModelArray
     * @return List of each model data in AlgoliaModel object
     */
    public static List<AlgoliaModel> getList(JSONArray brandNewModelArray) {
        List<AlgoliaModel> algoliaModels = new ArrayList<>();

        for (int i = 0; i < brandNewModelArray.length(); i++) {
            try {
                JSONObject jsonObject = brandNewModelArray.getJSONObject(i);
                JSONObject manufacturer = jsonObject.getJSONObject("manufacturer");
                // Each entry must hold name, full_name and a nested manufacturer object with its
                // own name; a missing key throws JSONException.
                AlgoliaModel algoliaModel = new AlgoliaModel(jsonObject.getString("name"), manufacturer.getString("name"), jsonObject.getString("full_name"));
                algoliaModels.add(algoliaModel);

            } catch (JSONException e) {
                // A bad entry is only logged, so the list can be shorter than the array: 3 entries
                // with one lacking full_name give 2 models.
                e.printStackTrace();
            }
        }

        return algoliaModels;
    }
}
