/*
 * Declares the one request that submits an AmiInfo from the insurance dialog.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.AmiInfo;

public interface InsuranceMethodDialogPresenterInterface {
    void sendAmiInfo(AmiInfo amiInfo);
}
