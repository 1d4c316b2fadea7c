/*
 * Contract for requesting a verification code from a RequestVerificationCodeModel.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.RequestVerificationCodeModel;

public interface RequestingVerificationCodePresenterInterface {

    void getVerificationCode(RequestVerificationCodeModel requestVerificationCodeModel);
}
