/*
 * Takes one listing's detail, similar-model Listings, credit order transactions and a car position
 * as JSON, each with a String error method. The detail error method also gets the listing id
 * alongside the message.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.CreditTransaction;
import com.daltevel.mmcarsdb.models.Listings;

public interface ListingView {
    void displayDetailListing(Listings.ListingsData listings);

    void displayDetailListingError(String error, String listingId);

    void getSimilarModels(Listings listings);

    void getSimilarModelsError(String error);

    void getCreditOrderTransactions(CreditTransaction response);

    void getCreditOrderTransactionsError(String error);

    void getCarPosition(JsonElement result);

    void getCarPositionError(String error);
}
