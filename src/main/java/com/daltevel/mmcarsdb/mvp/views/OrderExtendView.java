/*
 * Receives the JSON reply to extending a shop order, or an error string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;

public interface OrderExtendView {
    void extendShopOrder(JsonElement result);

    void extendShopOrderError(String error);
}
