/*
 * Receives one order by its order id as raw JSON, or an error string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;

public interface PremiumOrderDetailView {
    void getOrderByOrderId(JsonElement result);

    void getOrderByOrderIdError(String error);
}
