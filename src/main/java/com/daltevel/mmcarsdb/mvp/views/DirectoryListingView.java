/*
 * Receives a DirectoryCategory object, or an error message string in its place.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.DirectoryCategory;

public interface DirectoryListingView {
    void getDirectoryCategories(DirectoryCategory directoryCategory);

    void getDirectoryCategoriesError(String error);
}
