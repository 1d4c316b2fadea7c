/*
 * Lays out every SearchItem side by side in one horizontal LinearLayout, with each view built by
 * SearchItemViewBuilder. getView makes a new container on each call and adds one view per item. It
 * attaches the click listener only if one was set beforehand.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.daltevel.mmcarsdb.app.listing.SearchItem;

import java.util.List;

public class SearchItemViewSection {
    private Context mCtx;

    private View.OnClickListener mOnClickListener;
    private List<SearchItem> mItems;

    private LinearLayout mItemViewSection;
    private SearchItemViewBuilder viewBuilder;

    public SearchItemViewSection(Context context, List<SearchItem> dataItems) {
        mCtx = context;
        mItems = dataItems;
        viewBuilder = new SearchItemViewBuilder(mCtx);
    }

    /**
     * Same as the other constructor, except that the builder inflates the given layout instead of
     * its default.
     */
    public SearchItemViewSection(Context context, List<SearchItem> dataItems, int layout) {
        mCtx = context;
        mItems = dataItems;
        viewBuilder = new SearchItemViewBuilder(mCtx);
        viewBuilder.setLayout(layout);
    }

    private void initItemViewSectionLayout() {
        LinearLayout.LayoutParams itemViewSectionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mItemViewSection = new LinearLayout(mCtx);
        // Horizontal with no wrapping, so all items sit in a single row whatever their count.
        mItemViewSection.setOrientation(LinearLayout.HORIZONTAL);
        mItemViewSection.setLayoutParams(itemViewSectionLayoutParams);
    }

    private void addViewToSection() {
        for (SearchItem item : mItems) {
            View view = viewBuilder.build(item);
            // The listener is read at build time, so setting it after getView leaves the views
            // already built without it.
            if (mOnClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
            mItemViewSection.addView(view);
        }
    }

    public View getView() {
        initItemViewSectionLayout();
        addViewToSection();
        return mItemViewSection;
    }

    public void setOnSearchItemClickListener(View.OnClickListener onSearchItemClickListener) {
        mOnClickListener = onSearchItemClickListener;
    }
}
