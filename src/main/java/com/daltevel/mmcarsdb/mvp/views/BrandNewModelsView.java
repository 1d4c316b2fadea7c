/*
 * Receives a BrandNewModels list and the JSON reply to an impression increment, with a matching
 * String error method for each.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.BrandNewModels;

public interface BrandNewModelsView {
    void getBrandNewModels(BrandNewModels brandNewModels);

    void getBrandNewModelsError(String error);

    void incrementImpression(JsonElement result);

    void incrementImpressionError(String error);
}
