/*
 * Contract for submitting a CreditOrder payment request.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.CreditOrder;

public interface TopUpPaymentPresenterInterface {
    void makePayment(CreditOrder creditOrder);
}
