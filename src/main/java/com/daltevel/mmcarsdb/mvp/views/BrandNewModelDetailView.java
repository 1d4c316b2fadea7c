/*
 * Receives one BrandNewModel for a detail screen and the JSON reply to raising an impression count
 * by slug, each paired with an error-message method.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.BrandNewModel;

public interface BrandNewModelDetailView {
    void getBrandNewModel(BrandNewModel brandNewModel);

    void getBrandNewModelError(String error);

    void incrementImpressionBySlug(JsonElement result);

    void incrementImpressionBySlugError(String error);
}
