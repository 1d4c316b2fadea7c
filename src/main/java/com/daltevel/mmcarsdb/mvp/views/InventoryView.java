/*
 * Takes Listings for the user dashboard, with a String error method, plus car positions as raw
 * JSON.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Listings;

public interface InventoryView {
    void getUserDashboard(Listings listings);

    void getUserDashboardError(String error);

    void getCarPositions(JsonElement result);
}
