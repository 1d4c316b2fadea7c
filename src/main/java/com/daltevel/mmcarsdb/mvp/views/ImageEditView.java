/*
 * Receives the JSON reply to ordering an image, or an error string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;

public interface ImageEditView {
    void orderImage(JsonElement result);
    void orderImageError(String error);
}
