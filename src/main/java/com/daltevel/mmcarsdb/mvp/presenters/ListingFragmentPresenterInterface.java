/*
 * Declares the listing-feed requests, where the premium two take a page and car model.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface ListingFragmentPresenterInterface {
    void getListings(int id);
    void getPremiumDealersListings(int page, String carmodel);
    void getPremiumListings(int page,String carmodel);
}
