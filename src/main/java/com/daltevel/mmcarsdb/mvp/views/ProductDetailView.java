/*
 * Takes a ProductImpression and the JSON replies to raising the impression count and hiding a
 * marketplace product, each paired with a String error method.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.ProductImpression;

public interface ProductDetailView {
    void getProductImpression(ProductImpression response);

    void getProductImpressionError(String error);

    void incrementImpression(JsonElement result);

    void incrementImpressionError(String error);

    void hideMarketplaceProduct(JsonElement result);

    void hideMarketplaceProductError(String error);
}
