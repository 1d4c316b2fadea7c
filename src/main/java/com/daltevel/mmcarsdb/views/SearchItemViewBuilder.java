/*
 * Inflates one view per SearchItem, showing its label in the typeface returned by Utils.mm and its
 * icon. build creates the view, fills it and returns it; mView holds only the most recently built
 * view.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.SearchItem;
import com.daltevel.mmcarsdb.util.Utils;

public class SearchItemViewBuilder {
    private Context mCtx;
    private View mView;
    private LayoutInflater mInflater;

    private int mLayout;

    public SearchItemViewBuilder(Context context) {
        mCtx = context;
        mInflater = LayoutInflater.from(mCtx);
        // The default layout; setLayout replaces it for views built afterwards.
        mLayout = R.layout.search_item;
    }

    private void setDataToView(SearchItem item) {
        ImageView img_icon = mView.findViewById(R.id.img_icon);
        TextView tv_label = mView.findViewById(R.id.tv_label);

        tv_label.setTypeface(Utils.mm(mCtx));
        tv_label.setText(item.getLabel());
        img_icon.setImageResource(item.getImg());
        img_icon.setContentDescription(item.getLabel());
        // The label becomes the tag, so a shared click listener can tell which item was tapped
        // from the view alone.
        mView.setTag(item.getLabel());
    }

    public View build(SearchItem item) {
        mView = mInflater.inflate(mLayout, null);
        setDataToView(item);
        return mView;
    }

    public void setLayout(int layout) {
        mLayout = layout;
    }
}
