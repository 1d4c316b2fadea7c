/*
 * Takes logout, profile edit and password change replies as JSON and a Profile; none of the four
 * has an error counterpart here.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Profile;

public interface ProfileView {
    void getLogout(JsonElement result);
    void getProfile(Profile profile);
    void editProfile(JsonElement result);
    void changePassword(JsonElement result);
}
