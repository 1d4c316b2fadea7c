/*
 * Callbacks a profile screen implements for four server calls: loading the profile, editing it,
 * changing the password and updating the phone number, each with a result and an error method.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.models.Profile;

public interface UpdateProfileView {
    void getProfile(Profile profile);
    void getProfileError(String errMsg);
    // Edit
    void editProfile(JsonElement editProfileResult);
    void editProfileError(String errMsg);
    // Change password
    void changePassword(JsonElement changePwdResult);
    /**
     * Password and phone failures arrive as the raw HttpException, while profile load and edit
     * failures arrive as a message string.
     */
    void changePasswordError(HttpException error);
    // Update phone number
    void updatePhoneNumber(JsonElement updatePhoneResult);
    void updatePhoneNumberError(HttpException error);
}
