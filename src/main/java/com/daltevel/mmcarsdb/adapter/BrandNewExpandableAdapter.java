/*
 * Feeds an expandable list from a list of models: each model is one group whose header is its
 * label, and its children are the entries of its collectioSpec list. Group rows show the label in
 * bold with an up or down arrow that follows the expanded state. Child rows show a title and then
 * either a font-icon tick or cross for "true" or "false" values, or the raw value text. Both view
 * methods reuse convertView when one is given, inflate a row otherwise, and then rebind every
 * shown field. Ids are plain positions.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BrandNewExpandableModel;

import java.util.ArrayList;

public class BrandNewExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<BrandNewExpandableModel> brandNewExpandableModelArrayList = new ArrayList<>();
    /**
     * Loaded once in the constructor and applied to the boolean icon view on each child bind, so
     * that the check and remove glyph strings render as icons.
     */
    Typeface font;

    public BrandNewExpandableAdapter(Context context, ArrayList<BrandNewExpandableModel> brandNewExpandableModelArrayList) {
        this.context = context;
        this.brandNewExpandableModelArrayList = brandNewExpandableModelArrayList;
        font = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // getChildView casts whatever this returns to BrandNewAttribute, so collectioSpec entries
        // must be of that type or the cast throws.
        return this.brandNewExpandableModelArrayList.get(groupPosition).collectioSpec.get(childPosititon);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BrandNewExpandableModel.BrandNewAttribute childText = (BrandNewExpandableModel.BrandNewAttribute) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout_* attributes on the row layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.brand_new_expandable_item, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.tv_label);
        TextView txtListValue = convertView.findViewById(R.id.tv_value);
        TextView txtListBool = convertView.findViewById(R.id.tv_bol);

        txtListBool.setTypeface(font);
        txtListChild.setText(childText.title);
        // The comparison ignores case, so "TRUE" also shows the tick; a null value throws here
        // before any branch runs.
        if (childText.value.equalsIgnoreCase("true")) {
            // Each branch sets both visibilities because a recycled row may still carry the other
            // state from an earlier bind.
            txtListBool.setVisibility(View.VISIBLE);
            txtListValue.setVisibility(View.GONE);
            txtListBool.setText(context.getString(R.string.fa_check));
        } else if (childText.value.equalsIgnoreCase("false")) {
            txtListBool.setVisibility(View.VISIBLE);
            txtListValue.setVisibility(View.GONE);
            txtListBool.setText(context.getString(R.string.fa_remove));
        } else {
            txtListValue.setVisibility(View.VISIBLE);
            txtListBool.setVisibility(View.GONE);
            txtListValue.setText(childText.value);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.brandNewExpandableModelArrayList.get(groupPosition).collectioSpec.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.brandNewExpandableModelArrayList.get(groupPosition).label;
    }

    @Override
    public int getGroupCount() {
        return this.brandNewExpandableModelArrayList.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // getGroup returns the model's label, which is cast to String here.
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.brand_new_expandable_header, null);
        }

        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        ImageView imgIndicator = convertView.findViewById(R.id.img_indicator);

        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        // The arrow follows the state passed in by the list on every bind, so a recycled header
        // never keeps the wrong arrow.
        if (isExpanded) {
            imgIndicator.setImageResource(R.drawable.arrow_up);
        } else {
            imgIndicator.setImageResource(R.drawable.arrow_down);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // false because ids are only positions and change whenever the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable, so the list delivers no child selection for these rows.
        return false;
    }

}
