/*
 * Receives search-result Listings, or an error message string instead.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.Listings;

public interface SearchResultsView {
    void getListings(Listings listings);

    void getListingsError(String error);
}
