/*
 * Inflates one view per BuildTypeItem from a layout and shows a label taken from a string
 * resource, plus an icon image. build inflates a new view into mView on each call and then
 * setDataToView fills it, so the two must run in that order.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.BuildTypeItem;

public class BuildTypeItemViewBuilder {
    private Context mCtx;
    private int mLayout;
    private View mView;
    private LayoutInflater mInflater;

    public BuildTypeItemViewBuilder(Context context) {
        mCtx = context;
        mInflater = LayoutInflater.from(mCtx);
        mLayout = R.layout.build_type_item_view;
    }

    private void setDataToView(BuildTypeItem item) {
        // getLabel is a string resource id; the resolved text serves as both the visible label and
        // the icon's content description.
        String title = mCtx.getString(item.getLabel());
        ImageView img_icon = mView.findViewById(R.id.img);
        TextView tv_label = mView.findViewById(R.id.tv_label);
        tv_label.setText(title);
        img_icon.setImageResource(item.getImg());
        img_icon.setContentDescription(title);
    }

    public View build(BuildTypeItem item) {
        mView = mInflater.inflate(mLayout, null);
        setDataToView(item);
        return mView;
    }

    /**
     * Affects only views built after the call.
     */
    public void setLayout(int layout) {
        mLayout = layout;
    }
}
