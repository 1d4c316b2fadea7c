/*
 * Contract for three parameterless loads of brand-new car data.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface BrandNewPresenterInterface {
    void getBrandNewFeaturedCars();

    void getBrandNewManufacturer();

    void getBrandNewTestDriveModels();
}
