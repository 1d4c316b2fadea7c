/*
 * Receives the JSON reply to reporting a listing, or an error string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;

public interface ReportListingView {
    void reportListing(JsonElement result);

    void reportListingError(String error);
}
