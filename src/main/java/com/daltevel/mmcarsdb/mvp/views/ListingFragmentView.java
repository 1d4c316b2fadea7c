/*
 * Takes three Listings sets, general, premium and premium-dealer, each paired with its own method
 * taking an error message string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.Listings;

public interface ListingFragmentView {
    void getListings(Listings listings);

    void getListingsError(String error);

    void getPremiumListings(Listings listings);

    void getPremiumListingsError(String error);

    void getPremiumDealersListings(Listings listings);

    void getPremiumDealersErrorListings(String error);
}
