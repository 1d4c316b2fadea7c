/*
 * Takes a Login.LoginResponse from plain or phone registration, each failing with HttpException,
 * plus a JSON username check whose error is a String.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.models.Login;

public interface RegisterView {
    void register(Login.LoginResponse loginResponse);

    void registerError(HttpException error);

    void phoneRegister(Login.LoginResponse loginResponse);

    void phoneRegisterError(HttpException error);

    void validateUserName(JsonElement result);
    void validateUserNameError(String error);
}
