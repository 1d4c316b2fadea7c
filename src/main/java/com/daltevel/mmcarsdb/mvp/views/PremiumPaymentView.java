/*
 * Takes PremiumObject results for upgrading to premium, a listing or a dealer listing, plus the
 * dealer listing limit as JSON. Premium and listing upgrades fail with HttpException; the
 * dealer-listing upgrade and the limit fail with a String.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.models.PremiumObject;

public interface PremiumPaymentView {
    void upgradePremium(PremiumObject data);

    void upgradePremiumError(HttpException error);

    void upgradeListing(PremiumObject data);

    void upgradeListingError(HttpException error);

    void upgradeDealerListing(PremiumObject data);

    void upgradeDealerListingError(String error);

    void getDealerListingLimit(JsonElement result);

    void getDealerListingLimitError(String error);
}
