/*
 * Contract for fetching one page of a dealer's cars.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface PremiumDealerCarsPresenterInterface {

    void getDealerCars(int page, String dealerID);
}
