/*
 * Contract for a paged dealer list filtered by city and state.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface DealerListsPresenterInterface {
    void getDealers(int page, String city, String state);
}
