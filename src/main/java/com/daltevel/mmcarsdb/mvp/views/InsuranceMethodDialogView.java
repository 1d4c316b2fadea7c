/*
 * Receives the JSON reply to sending Ami details; failures come as the Retrofit RxJava2
 * HttpException, not a string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public interface InsuranceMethodDialogView {
    void sendAmiInfo(JsonElement result);

    void sendAmiInfoError(HttpException error);
}
