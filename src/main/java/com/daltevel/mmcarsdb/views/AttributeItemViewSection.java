/*
 * Lays out a list of AttributeItems in a vertical LinearLayout, either one per line or in rows of
 * mColumn items. getView creates the container. When mColumn is above 1, it fills the container
 * row by row, moving a shared index through the list. Each row is a row_attribute_item layout
 * whose weight sum equals the column count.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.AttributeItem;

import java.util.List;

public class AttributeItemViewSection {
    private Context mCtx;
    private LayoutInflater mLayoutInflater;
    private AttributeItemViewBuilder mAttributeItemViewBuilder;
    private List<AttributeItem> mItems;
    private LinearLayout mItemViewSection;
    private int mColumn = DEFAULT_COLUMN;
    /**
     * Cursor into mItems, shared between populateDataWithRow and getAttributeItemRow. Together
     * with mItemSize, it marks where the next row starts.
     */
    private int mItemIndex = 0;
    private int mItemSize = 0;

    private static final int DEFAULT_COLUMN = 2;
    /**
     * Zero width with weight 1 splits a row evenly among its columns.
     */
    private static final LinearLayout.LayoutParams ITEM_VIEW_LAYOUT_PARAMS = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

    public AttributeItemViewSection(Context ctx, List<AttributeItem> items) {
        this.mCtx = ctx;
        this.mItems = items;
        this.mLayoutInflater = LayoutInflater.from(mCtx);
        this.mAttributeItemViewBuilder = new AttributeItemViewBuilder(mCtx);
    }

    public AttributeItemViewSection(Context ctx, List<AttributeItem> items, int layout) {
        this.mCtx = ctx;
        this.mItems = items;
        this.mLayoutInflater = LayoutInflater.from(mCtx);
        this.mAttributeItemViewBuilder = new AttributeItemViewBuilder(mCtx);
        this.mAttributeItemViewBuilder.setLayout(layout);
    }

    private void initItemViewSectionLayout() {
        LinearLayout.LayoutParams ITEM_VIEW_SECTION_LAYOUT_PARAMS =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mItemViewSection = new LinearLayout(mCtx);
        mItemViewSection.setOrientation(LinearLayout.VERTICAL);
        mItemViewSection.setLayoutParams(ITEM_VIEW_SECTION_LAYOUT_PARAMS);
    }

    private void populateData() {
        for (AttributeItem item : mItems) {
            mItemViewSection.addView(mAttributeItemViewBuilder.build(item));
        }
    }

    private void populateDataWithRow() {
        mItemSize = mItems.size();
        mItemIndex = 0;
        // Each pass takes up to mColumn items, so 5 items with 2 columns give rows of 2, 2 and 1.
        while (mItemIndex < mItemSize) {
            mItemViewSection.addView(getAttributeItemRow());
        }
    }

    /**
     * Reads mItemIndex and mItemSize as populateDataWithRow left them. With both still 0, the row
     * stays empty.
     */
    public View getAttributeItemRow() {
        LinearLayout rowLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.row_attribute_item, null);
        // The weight sum stays at mColumn even in a short last row, so with 2 columns a lone item
        // takes half the width.
        rowLayout.setWeightSum(mColumn);
        for (int i = 0; i < mColumn; i++) {
            if (mItemIndex < mItemSize) {
                rowLayout.addView(mAttributeItemViewBuilder.build(mItems.get(mItemIndex)), ITEM_VIEW_LAYOUT_PARAMS);
                mItemIndex++;
            } else {
                break;
            }
        }
        return rowLayout;
    }

    public View getView() {
        initItemViewSectionLayout();
        if (mColumn > 1) {
            populateDataWithRow();
        } else {
            populateData();
        }
        return mItemViewSection;
    }

    public void setColumn(int column) {
        // Zero or a negative value is clamped to 1, which selects the one-per-line path in
        // getView.
        if (column <= 0) {
            column = 1;
        }
        this.mColumn = column;
    }
}
