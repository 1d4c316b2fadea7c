/*
 * Declares the four profile operations. editProfile and updatePhoneNumber both take an EditProfile
 * model but name different requests.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.ChangePassword;
import com.daltevel.mmcarsdb.models.EditProfile;

public interface UpdateProfilePresenterInterface {

    void changePassword(ChangePassword changePassword);

    void editProfile(EditProfile editProfile);

    void getProfile();

    void updatePhoneNumber(EditProfile editProfile);

}
