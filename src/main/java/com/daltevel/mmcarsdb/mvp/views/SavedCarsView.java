/*
 * Receives saved cars as Listings, or an error message string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.Listings;

public interface SavedCarsView {
    void getSavedCars(Listings listingsData);

    void getSavedCarsError(String error);
}
