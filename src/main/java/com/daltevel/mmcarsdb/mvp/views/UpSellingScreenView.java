/*
 * Callbacks that deliver the dealer listing limit as raw JSON or an error.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;

public interface UpSellingScreenView {
    void getDealerListingLimit(JsonElement limit);
    void getDealerListingLimitError(String error);
}
