/*
 * Contract for the payment screen: three upgrade calls and a listing-limit query.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface PremiumPaymentPresenterInterface {

    void upgrade(String id, int duration, String type);

    void upgradeListing(String id, String duration, String type);

    void getDealerListingLimit();

    void upgradeDealerListing(String id);
}
