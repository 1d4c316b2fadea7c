/*
 * Contract for loading one page of directory entries within a category.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface DirectoryCategoryPresenterInterface {
    void getDirectoryEntries(int categoryId, int page);
}
