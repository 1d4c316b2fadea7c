/*
 * Callback pair: one receives image ordering as JSON, the other one listing's data.
 */
package com.daltevel.mmcarsdb.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Listings;

public interface ImageOrderView {
    void orderImage(JsonElement jsonElement);
    void getListing(Listings.ListingsData listingsData);
}
