/*
 * Contract for sign-up: phone and standard registration plus a username check.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.Register;
import com.daltevel.mmcarsdb.models.UserName;

public interface RegisterPresenterInterface {

    void phoneRegister(Register register);

    void register(Register register);

    void validateUserName(UserName userName);
}
