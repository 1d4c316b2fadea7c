/*
 * Sets an ExpandableListView's height to the total measured height of the rows in its adapter, so
 * the list shows every row at once instead of scrolling on its own.
 */
package com.daltevel.mmcarsdb.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ExpandableListView;

public class ListViewUtil {
    public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        // For an ExpandableListView this is the flattened adapter, so rows of collapsed groups are
        // not counted.
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Rows are measured at the list's current width, which is 0 before the list has been laid
        // out.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
