/*
 * Callbacks that deliver the result of a phone verification request, or the HTTP error when it
 * fails.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public interface VerifyingPhoneNumberView {
    void verifyPhoneNumber(JsonElement verifyPhoneResult);
    void verifyPhoneNumberError(HttpException error);
}
