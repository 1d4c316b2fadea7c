/*
 * Receives BrandNewModels and BrandNewManufacturers for choosing a brand-new car to compare, each
 * with its own String error method.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModels;

public interface ChooseBrandNewForComparisonView {
    void getBrandNewModels(BrandNewModels brandNewModels);

    void getBrandNewModelsError(String error);

    void getBrandNewManufacturer(BrandNewManufacturers brandNewManufacturers);

    void getBrandNewManufacturerError(String error);
}
