/*
 * Receives one listing's ListingsData and the JSON reply to ordering images, each with a String
 * error method.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Listings;

public interface ImageOrderView {
    void getListing(Listings.ListingsData listingsData);

    void getListingError(String error);

    void orderImage(JsonElement result);

    void orderImageError(String error);
}
