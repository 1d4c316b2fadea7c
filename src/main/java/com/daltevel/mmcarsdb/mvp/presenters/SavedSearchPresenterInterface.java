/*
 * Contract for reading, updating and deleting one saved search by its id.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.SearchQuery;

public interface SavedSearchPresenterInterface {
    void deleteSaveSearch(int id);

    void getSavedSearch(int id);

    void updateSaveSearch(int id, SearchQuery searchCar);
}
