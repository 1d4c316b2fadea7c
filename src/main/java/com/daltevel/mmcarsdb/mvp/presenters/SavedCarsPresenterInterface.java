/*
 * Contract for fetching saved cars one page at a time, by page number.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface SavedCarsPresenterInterface {

    void getSavedCars(int page);

}
