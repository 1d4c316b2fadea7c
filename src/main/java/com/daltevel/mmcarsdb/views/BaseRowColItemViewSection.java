/*
 * Builds a vertical LinearLayout of item views from a list of BaseItem. Items go either one per
 * line or packed into horizontal rows of mColumn views. getView creates a fresh section and picks
 * the path: populateData for one column, populateDataWithRow otherwise. On the row path, the
 * cursor mItemIndex and the count mItemSize are shared by getAttributeItemRow and addItemsToRow,
 * so each row continues where the previous one stopped. Each item view is tagged with its item id
 * and gets the click listener if one was set before getView.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.daltevel.mmcarsdb.app.listing.BaseItem;

import java.util.List;

public class BaseRowColItemViewSection {
    private BaseItemViewBuilder mItemViewBuilder;
    private LinearLayout mItemViewSection;
    private Context mCtx;
    private List<BaseItem> mItems;

    /**
     * Decides which populate path getView takes; setColumn keeps it at 1 or more.
     */
    private int mColumn = DEFAULT_COLUMN;
    private int mItemIndex = 0;
    private int mItemSize = 0;

    private View.OnClickListener mOnClickListener;

    private static final int DEFAULT_COLUMN = 1;
    private static final LinearLayout.LayoutParams VIEW_SECTION_LAYOUT_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Zero width with weight 1, so the items in a row split its width by weight; this one instance
     * is shared by every item view added to a row.
     */
    private static final LinearLayout.LayoutParams ITEM_VIEW_LAYOUT_PARAMS = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    private static final LinearLayout.LayoutParams ROW_LAYOUT_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    public BaseRowColItemViewSection(Context context, List<BaseItem> dataItems, BaseItemViewBuilder itemViewBulder) {
        mCtx = context;
        mItems = dataItems;
        mItemViewBuilder = itemViewBulder;
    }

    public BaseRowColItemViewSection(Context context, List<BaseItem> dataItems, int layout) {
        mCtx = context;
        mItems = dataItems;
        mItemViewBuilder = new BaseItemViewBuilder(context, layout);
    }

    /**
     * Adds up to mColumn items starting at mItemIndex and advances the cursor, stopping early when
     * the list runs out, so the last row may be short.
     */
    private View addItemsToRow(LinearLayout attributeItemRow) {
        for (int i = 0; i < mColumn; i++) {
            if (mItemIndex >= mItemSize) {
                break;
            }

            BaseItem item = mItems.get(mItemIndex);
            View itemView = mItemViewBuilder.build(item);
            itemView.setTag(item.getId());

            if (mOnClickListener != null) {
                itemView.setOnClickListener(mOnClickListener);
            }

            attributeItemRow.addView(itemView, ITEM_VIEW_LAYOUT_PARAMS);
            ++mItemIndex;
        }
        return attributeItemRow;
    }

    protected View getAttributeItemRow() {
        LinearLayout attributeItemRow = new LinearLayout(mCtx);
        attributeItemRow.setLayoutParams(ROW_LAYOUT_PARAMS);
        // The weight sum equals the column count, so a short last row leaves empty space instead
        // of stretching: 5 items in 3 columns give rows of 3 and 2, and each of the last 2 items
        // takes a third of the width.
        attributeItemRow.setWeightSum(mColumn);

        // Attach items to created row
        attributeItemRow = (LinearLayout) addItemsToRow(attributeItemRow);

        return attributeItemRow;
    }

    public View getView() {

        initItemViewSectionLayout();

        if (mColumn > DEFAULT_COLUMN) {
            populateDataWithRow();
        } else {
            populateData();
        }

        return mItemViewSection;
    }

    protected void initItemViewSectionLayout() {
        mItemViewSection = new LinearLayout(mCtx);
        mItemViewSection.setOrientation(LinearLayout.VERTICAL);
        mItemViewSection.setLayoutParams(VIEW_SECTION_LAYOUT_PARAMS);
    }

    protected void populateData() {
        for (BaseItem item : mItems) {
            View itemView = mItemViewBuilder.build(item);
            itemView.setTag(item.getId());

            if (mOnClickListener != null) {
                itemView.setOnClickListener(mOnClickListener);
            }

            mItemViewSection.addView(itemView);
        }
    }

    protected void populateDataWithRow() {

        // Resetting the cursor lets repeated getView calls start again from the first item.
        mItemSize = mItems.size();
        mItemIndex = 0;

        // Ends because each row consumes at least one item while mItemIndex < mItemSize, given
        // that mColumn is at least 1.
        while (mItemIndex < mItemSize) {
            View row = getAttributeItemRow();
            mItemViewSection.addView(row);
        }

    }

    /**
     * @param mColumn Number of the item sections per row
     */
    public void setColumn(int mColumn) {
        // Zero or negative values fall back to 1, the single-column path.
        this.mColumn = mColumn > 0 ? mColumn: 1;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnClickListener = onItemClickListener;
    }
}
