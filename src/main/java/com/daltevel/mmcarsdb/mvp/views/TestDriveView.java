/*
 * Receives the JSON reply to sending test-drive details; a failure arrives as HttpException.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public interface TestDriveView {
    void testDriveInfo(JsonElement result);

    void testDriveInfoError(HttpException error);
}
