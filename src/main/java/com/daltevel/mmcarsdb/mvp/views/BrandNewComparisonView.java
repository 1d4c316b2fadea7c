/*
 * Receives a BrandNewModel for comparison, or an error message string in its place.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.BrandNewModel;

public interface BrandNewComparisonView {
    void getBrandNewComparison(BrandNewModel brandNewModel);

    void getBrandNewComparisonError(String error);

}
