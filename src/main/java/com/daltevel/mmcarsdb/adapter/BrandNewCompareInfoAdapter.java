/*
 * Renders a list of spec groups, each shown as a title above a nested ListView of attribute rows.
 * getView fills in the title and gives the nested list a SimpleAdapter over the group's
 * attributes. It then calls setListviewHeight, which makes the nested list tall enough for all its
 * rows. SimpleAdapter shows an attribute as plain text, or as a check or remove icon for "true"
 * and "false" values. Those icons use a font loaded once per outer adapter and shared by every
 * SimpleAdapter.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BrandNewExpandableModel;

import java.util.ArrayList;

public class BrandNewCompareInfoAdapter extends ArrayAdapter<BrandNewExpandableModel> {

    Context             context;
    ArrayList<BrandNewExpandableModel> brandNewExpandableModels;
    /**
     * Holds the nested list of the row most recently bound by getView. setListviewHeight reads
     * this field, so it must be assigned just before that call.
     */
    ListView            lvSpec;
    Typeface            font;

    public BrandNewCompareInfoAdapter(Context context, int resourceID, ArrayList<BrandNewExpandableModel> collection) {
        super(context, resourceID, collection);
        this.brandNewExpandableModels = collection;
        this.context = context;

        // Typeface.createFromAsset throws if the asset cannot be read, so a missing font file
        // makes the constructor fail.
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");
    }

    private void setListviewHeight() {
        Adapter adapter = lvSpec.getAdapter();
        if(adapter != null) {
            int totalHeight = 0;

            for (int i = 0; i < adapter.getCount(); i++) {
                // Builds a fresh view for each row, without recycling, only to measure its height.
                View listItem = adapter.getView(i, null, lvSpec);
                // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both dimensions, so each row
                // reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = lvSpec.getLayoutParams();
            // Adds one divider between each pair of rows. For example, three 40px rows with a 2px
            // divider give 120 + 2×2 = 124px. An empty adapter gives 0, because Math.max stops the
            // divider count from going below zero.
            params.height = totalHeight + (lvSpec.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            lvSpec.setLayoutParams(params);
            lvSpec.requestLayout();
        }
    }

    @Override
    public int getCount() {
        return brandNewExpandableModels.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TextView tvSpecTitle;

        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_brand_new_spec, parent, false);
        }

        tvSpecTitle = view.findViewById(R.id.tv_spec_title);
        // Overwrites the shared field, so the height step below works on this row's nested list.
        lvSpec = view.findViewById(R.id.lv_spec);

        tvSpecTitle.setText(brandNewExpandableModels.get(position).label);
        lvSpec.setAdapter(new SimpleAdapter(context, R.layout.layout_brand_new_child_spec, brandNewExpandableModels.get(position).collectioSpec));
        setListviewHeight();

        return view;
    }

    private class SimpleAdapter extends ArrayAdapter<BrandNewExpandableModel.BrandNewAttribute> {

        Context mContext;
        int layoutResourceID;
        ArrayList<BrandNewExpandableModel.BrandNewAttribute> collectionSpec;

        SimpleAdapter(Context context, int layoutResourceID, ArrayList<BrandNewExpandableModel.BrandNewAttribute> collectionSpec) {
            super(context, layoutResourceID, collectionSpec);
            this.layoutResourceID = layoutResourceID;
            this.mContext = context;
            this.collectionSpec = collectionSpec;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            TextView tvLabel, tvName, tvBol;

            if(view == null) {
                view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResourceID, parent, false);
            }

            tvLabel = view.findViewById(R.id.tv_label);
            tvName = view.findViewById(R.id.tv_name);
            tvBol = view.findViewById(R.id.tv_bol);

            // The icon font is applied on every bind, so recycled views also get it.
            tvBol.setTypeface(font);

            tvLabel.setText(collectionSpec.get(position).title);

            // The comparison ignores case, so "TRUE" or "True" also shows the check icon. Any
            // other value is shown as text.
            if(collectionSpec.get(position).value.equalsIgnoreCase("true")) {
                tvBol.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                tvBol.setText(context.getString(R.string.fa_check));
            } else if(collectionSpec.get(position).value.equalsIgnoreCase("false")){
                tvBol.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                tvBol.setText(context.getString(R.string.fa_remove));
            } else {
                // Each branch sets the visibility of both views, because a recycled view may still
                // carry the state left by another branch.
                tvName.setVisibility(View.VISIBLE);
                tvBol.setVisibility(View.GONE);
                tvName.setText(collectionSpec.get(position).value);
            }

            return view;
        }
    }
}
