/*
 * Callbacks that deliver the credit packages or an error message.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.CreditPackage;

public interface TopUpView {
    void getCreditPackages(CreditPackage topUpList);
    void getCreditPackagesError(String errMsg);
}
