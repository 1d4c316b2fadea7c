/*
 * Receives a MarketPlaceMyShop product listing, or an error message string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.MarketPlaceMyShop;

public interface ProductListingView {
    void getProductListing(MarketPlaceMyShop marketPlaceMyShop);

    void getProductListingError(String error);
}
