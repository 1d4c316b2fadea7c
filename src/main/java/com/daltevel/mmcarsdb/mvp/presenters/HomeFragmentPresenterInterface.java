/*
 * Requests the home screen makes of its presenter: listings, counts, notifications and bump price
 * data.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface HomeFragmentPresenterInterface {
    void getFeatureCarsListing(int page, String orderBy,int decade,String name);

    void getListingCount();

    void getNotiTotalUnread();

    void getPremiumAssistListings();
    void getBumpPriceAndOtherInfo();
}
