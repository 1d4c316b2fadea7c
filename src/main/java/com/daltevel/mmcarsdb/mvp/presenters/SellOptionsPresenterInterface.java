/*
 * Contract for fetching the dealer listing limit, with no arguments.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface SellOptionsPresenterInterface {

    void getDealerListingLimit();

}
