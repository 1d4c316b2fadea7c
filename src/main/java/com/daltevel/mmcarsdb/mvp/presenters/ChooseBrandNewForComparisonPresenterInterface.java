/*
 * Contract for loading manufacturers and the models of one manufacturer id.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface ChooseBrandNewForComparisonPresenterInterface {
    void getBrandNewManufacturer();

    void getBrandNewModels(int manufacturerId);
}
