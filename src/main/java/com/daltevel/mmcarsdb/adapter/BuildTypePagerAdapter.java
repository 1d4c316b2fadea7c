/*
 * Feeds a ViewPager with pages of build-type items, each page laid out as rows of mColumn
 * equal-width cells. instantiateItem passes the page's BuildTypeItem list to populateData, which
 * inflates the page. populateData then calls getAttributeItemRow repeatedly, and each call
 * consumes items through the shared cursor mItemIndex until it reaches mItemSize.
 * BuildTypeItemViewBuilder builds each cell, which is tagged with its item's type and given the
 * shared click listener, so the listener can tell cells apart by tag.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.BuildTypeItem;
import com.daltevel.mmcarsdb.models.BuildTypeItemList;
import com.daltevel.mmcarsdb.views.BuildTypeItemViewBuilder;

import java.util.List;

public class BuildTypePagerAdapter extends PagerAdapter {
    /**
     * Width 0 with weight 1 gives each cell an equal share of the row's weightSum; one instance is
     * shared by every cell.
     */
    private static final LinearLayout.LayoutParams ITEM_VIEW_LAYOUT_PARAMS
            = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

    private Context mCtx;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mOnClickListener;
    private List<BuildTypeItemList> items;
    private BuildTypeItemViewBuilder mItemViewBuilder;
    private int mColumn;
    /**
     * Cursor state for the page being built: populateData resets it and getAttributeItemRow
     * advances it, so the two are used together for one page at a time.
     */
    private int mItemSize = 0;
    private int mItemIndex = 0;

    public BuildTypePagerAdapter(Context mCtx, List<BuildTypeItemList> items, int column, View.OnClickListener onClickListener) {
        this.mCtx = mCtx;
        this.items = items;
        mLayoutInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemViewBuilder = new BuildTypeItemViewBuilder(this.mCtx);
        mColumn = column;
        mOnClickListener = onClickListener;
    }

    private View populateData(ViewGroup container, List<BuildTypeItem> buildTypeitems) {
        mItemSize = buildTypeitems.size();
        mItemIndex = 0;
        LinearLayout parent = (LinearLayout) mLayoutInflater.inflate(R.layout.build_type_pager_item, container, false);
        // Added at index 0 before rows are filled; destroyItem later removes this same view.
        container.addView(parent, 0);

        // Each row call advances mItemIndex by up to mColumn; for example, 7 items in 3 columns
        // give rows of 3, 3 and 1.
        while (mItemIndex < mItemSize) {
            parent.addView(getAttributeItemRow(buildTypeitems));
        }

        return parent;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return populateData(container, items.get(position).buildTypeItems);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public View getAttributeItemRow(List<BuildTypeItem> buildTypeitems) {
        LinearLayout row = (LinearLayout) mLayoutInflater.inflate(R.layout.row_build_type_item, null);

        // The weight sum equals the column count, so a short last row keeps its cells as wide as
        // those in full rows.
        row.setWeightSum(mColumn);

        View view;

        for (int j = 0; j < mColumn && mItemIndex < mItemSize; j++, mItemIndex++) {
            view = mItemViewBuilder.build(buildTypeitems.get(mItemIndex));
            // The type tag lets the shared listener identify which item was clicked.
            view.setTag(buildTypeitems.get(mItemIndex).getType());
            if (mOnClickListener != null) {
                view.setOnClickListener(mOnClickListener);
                row.addView(view, ITEM_VIEW_LAYOUT_PARAMS);
            }
        }

        return row;
    }

}
