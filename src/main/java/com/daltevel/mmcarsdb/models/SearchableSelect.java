/*
 * Holds the settings of a searchable pick list: its items, placeholder text, title and whether a
 * side index bar is shown.
 */
package com.daltevel.mmcarsdb.models;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.io.Serializable;
import java.util.List;

public class SearchableSelect implements Serializable{
    private List<SpinnerItem> mItems;
    private String mPlaceholder;
    private String mTitle;
    /**
     * Defaults to true, so the no-argument constructor shows the bar while leaving items,
     * placeholder and title null.
     */
    private boolean isSideIndexBarShow = true;

    public SearchableSelect() {
    }

    public SearchableSelect(List<SpinnerItem> items, String placeholder, String title, boolean sideIndexBarShow) {
        // Keeps a reference to the passed list, so later changes to that list show through
        // getItems.
        mItems = items;
        mPlaceholder = placeholder;
        mTitle = title;
        isSideIndexBarShow = sideIndexBarShow;
    }

    public List<SpinnerItem> getItems() {
        return mItems;
    }

    public void setItems(List<SpinnerItem> items) {
        mItems = items;
    }

    public String getPlaceholder() {
        return mPlaceholder;
    }

    public void setPlaceholder(String placeholder) {
        mPlaceholder = placeholder;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isSideIndexBarShow() {
        return isSideIndexBarShow;
    }

    public void setSideIndexBarShow(boolean sideIndexBarShow) {
        isSideIndexBarShow = sideIndexBarShow;
    }
}
