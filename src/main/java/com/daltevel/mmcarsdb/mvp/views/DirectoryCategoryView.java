/*
 * Receives a DirectoryEntry for a category, or an error message string instead.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.DirectoryEntry;

public interface DirectoryCategoryView {
    void getDirectoryEntries(DirectoryEntry directoryEntry);

    void getDirectoryEntriesError(String error);
}
