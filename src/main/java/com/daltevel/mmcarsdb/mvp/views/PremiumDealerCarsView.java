/*
 * Receives a premium dealer's Listings, or an error message string instead.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.Listings;

public interface PremiumDealerCarsView {
    void getDealerCars(Listings dealerCars);

    void getDealerCarsError(String error);
}
