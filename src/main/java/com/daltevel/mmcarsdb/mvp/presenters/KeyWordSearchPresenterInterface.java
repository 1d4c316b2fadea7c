/*
 * Declares the single request that loads popular searches for keyword search.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface KeyWordSearchPresenterInterface {
    void getPopularSearchFromAlgolia();
}
