/*
 * Declares one call that loads a given page of credit transactions.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface MyWalletPresenterInterface {
    void getCreditTransactions(int page);
}
