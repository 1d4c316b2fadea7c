/*
 * Receives a PopularSearchModel to display, or an error message string in its place.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.PopularSearchModel;

public interface KeywordSearchView {
    void displayPopularSearch(PopularSearchModel popularSearchModel);

    void displayPopularSearchError(String error);
}
