/*
 * Takes two Listings sets, premium-assist and featured cars, and a listing count as raw JSON, each
 * paired with a method taking an error message string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Listings;

public interface HomeFragmentView {
    void getPremiumAssistListings(Listings listings);

    void getPremiumAssistListingsError(String error);

    void getFeatureCarsListing(Listings listings);

    void getFeatureCarsListingError(String error);

    void getListingCount(JsonElement result);

    void getListingCountError(String error);
}
