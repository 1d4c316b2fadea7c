/*
 * Receives a Profile, or an error message string in its place.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.Profile;

public interface DashboardFragmentView {
    void getProfile(Profile profile);

    void getProfileError(String error);
}
