/*
 * Callbacks through which a payment request reports its result, an HTTP error, or any other
 * failure.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.models.PremiumObject;

public interface TopUpPaymentView {
    void makePayment(PremiumObject getPayment);
    void makePaymentError(HttpException error);
    void makePaymentError_2(Throwable error);
}
