/*
 * Contract for the profile screen: load, edit and log out.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.EditProfile;

public interface ProfileFragmentPresenterInterface {

    void getProfile();

    void editProfile(EditProfile editProfile);

    void getLogout();
}
