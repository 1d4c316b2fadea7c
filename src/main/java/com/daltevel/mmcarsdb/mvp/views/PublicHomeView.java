/*
 * Receives the JSON reply to a logout, or an error message string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;

public interface PublicHomeView {
    void getLogout(JsonElement result);
    void getLogoutError(String error);
}
