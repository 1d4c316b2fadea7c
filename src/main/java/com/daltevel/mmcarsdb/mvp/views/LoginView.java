/*
 * Receives JSON replies to three password-reset calls, plain, by phone and by phone token, each
 * failing with an HttpException that carries the HTTP response.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public interface LoginView {
    void resetPassword(JsonElement result);

    void resetPasswordError(HttpException error);

    void phoneResetPassword(JsonElement result);

    void phoneResetPasswordError(HttpException error);

    void phoneResetPasswordToken(JsonElement result);

    void phoneResetPasswordTokenError(HttpException error);

}
