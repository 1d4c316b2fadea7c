/*
 * Receives an order as raw JSON, or an error message string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;

public interface SocialSharingView {
    void getOrder(JsonElement result);

    void getOrderError(String error);
}
