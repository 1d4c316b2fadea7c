/*
 * Takes one product's MarketPlaceMyShopData by slug and JSON replies for deleting a product photo
 * and getting an image number, each with a String error method.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.MarketPlaceMyShop;

public interface ProductImageUploadView {
    void getProductsBySlug(MarketPlaceMyShop.MarketPlaceMyShopData product);

    void getProductsBySlugError(String error);

    void deleteProductPhoto(JsonElement result);

    void deleteProductPhotoError(String error);

    void getImageNumber(JsonElement result);

    void getImageNumberError(String error);
}
