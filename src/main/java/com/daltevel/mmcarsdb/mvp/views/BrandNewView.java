/*
 * Receives brand-new manufacturers, featured cars and models, each with its own String error
 * method; featured cars and models both arrive as the same BrandNewModels type.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModels;

public interface BrandNewView {
    void getBrandNewManufacturer(BrandNewManufacturers brandNewManufacturers);

    void getBrandNewManufacturerError(String error);

    void getBrandNewFeatuedCars(BrandNewModels brandNewModels);

    void getBrandNewFeaturedCarsError(String error);

    void getBrandNewModel(BrandNewModels brandNewModels);

    void getBrandNewModelError(String error);
}
