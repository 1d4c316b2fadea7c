/*
 * Declares the single request the top-up presenter offers: fetching credit packages.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface TopUpPresenterInterface {

    void getCreditPackages();

}
