/*
 * Declares the three password-reset calls a login presenter offers, each taking a ResetPassword
 * body.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.ResetPassword;

public interface LoginPresenterInterface {
    void phoneResetPassword(ResetPassword json);

    void phoneResetPasswordToken(ResetPassword json);

    void resetPassword(ResetPassword json);
}
