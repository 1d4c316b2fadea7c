/*
 * Declares what a search screen takes from Algolia: a list of listings with a loadMore flag, a hit
 * count, car positions as raw JSON, and the outcome of adding or deleting a saved search.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Listings;

import java.util.List;

public interface AlgoliaSearchView {
    void displayListingFromAlgolia(List<Listings.ListingsData> list, boolean loadMore);

    void displayCountFromAlgolia(int hits);

    void getCarPositions(JsonElement result);

    void addSuccessfullyToSavedSearch(JsonElement result);

    void addSuccessfullyToSavedSearchError(String error);

    void deleteSavedSearch(JsonElement result);

    void deleteSavedSearchError(String error);
}
