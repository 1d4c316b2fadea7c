/*
 * Receives a HotCarsModel for the brand-new comparison bar, or an error message string in its
 * place.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.HotCarsModel;

public interface BrandNewComparisonNavBarView {
    void getBrandNewHotCar(HotCarsModel hotCarsModel);

    void getBrandNewHotCarError(String error);
}
