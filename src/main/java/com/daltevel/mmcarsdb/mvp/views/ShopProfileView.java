/*
 * Takes a ShopProfile and a shop's products as MarketPlaceMyShop; a profile failure comes as
 * HttpException, a products failure as a String.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.models.MarketPlaceMyShop;
import com.daltevel.mmcarsdb.models.ShopProfile;

public interface ShopProfileView {
    void getShopProfile(ShopProfile shopProfile);

    void getShopProfileError(HttpException error);

    void getProductsWithShop(MarketPlaceMyShop products);

    void getProductWithShopError(String error);
}
