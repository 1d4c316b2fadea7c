/*
 * Takes the SaveSearch set and JSON replies to updating and deleting a saved search, each paired
 * with a String error method.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.SaveSearch;

public interface SavedSearchView {
    void getSavedSearch(SaveSearch savedSearch);

    void getSavedSearchError(String error);

    void updateSaveSearch(JsonElement result);

    void updateSaveSearchError(String error);

    void deleteSaveSearch(JsonElement result);

    void deleteSaveSearchError(String error);
}
