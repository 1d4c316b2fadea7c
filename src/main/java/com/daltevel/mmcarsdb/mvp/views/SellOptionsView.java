/*
 * Receives the dealer listing limit as raw JSON, or an error string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;

public interface SellOptionsView {
    void getDealerListingLimit(JsonElement result);

    void getDealerListingLimitError(String error);
}
