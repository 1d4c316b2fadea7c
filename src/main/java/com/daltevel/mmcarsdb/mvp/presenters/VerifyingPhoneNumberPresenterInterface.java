/*
 * Declares the single phone verification call, which takes the verification model.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.VerifyPhoneNumberModel;

public interface VerifyingPhoneNumberPresenterInterface {

    void verifyPhoneNumber(VerifyPhoneNumberModel verifyPhoneNumberModel);

}
