/*
 * Receives a CreditTransaction response for the wallet, or an error message string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.CreditTransaction;

public interface MyWalletView {
    void getCreditOrderTransactions(CreditTransaction response);

    void getCreditOrderTransactionsError(String error);
}
