/*
 * Declares the one request this presenter offers: the dealer listing limit.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface UpSellingScreenPresenterInterface {

    void getDealerListingLimit();

}
