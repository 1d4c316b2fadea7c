/*
 * Takes a Profile and the JSON replies to logout and profile edit, each paired with a method
 * taking an error message string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Profile;

public interface ProfileFragmentView {
    void getProfile(Profile profile);

    void getProfileError(String error);

    void getLogout(JsonElement result);

    void getLogoutError(String error);

    void editProfile(JsonElement result);

    void editProfileError(String error);
}
