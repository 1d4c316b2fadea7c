/*
 * Contract for loading the full list of directory categories.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface DirectoryListingPresenterInterface {
    void getDirectoryCategories();
}
