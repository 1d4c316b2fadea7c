/*
 * Adapts a list of SpinnerItem objects to a spinner, showing each item's getString text in
 * spinner_item_layout. The closed spinner view (getView) reuses convertView and keeps its TextView
 * in a ViewHolder stored as the view's tag. That holder sets black text and the typeface from
 * Utils.mm once per inflated view. The drop-down rows (getDropDownView) inflate a fresh layout on
 * every call and set only the black text color, without that typeface.
 */
package com.daltevel.mmcarsdb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<SpinnerItem> {
    List<SpinnerItem> spinnerItems;
    private Context context;

    public SpinnerAdapter(Context ctx, int txtViewResourceId, List<SpinnerItem> objects) {
        super(ctx, txtViewResourceId, objects);
        spinnerItems=objects;
        context = ctx;
    }

    @Override
    public int getCount(){
        return spinnerItems.size();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        LayoutInflater inflater = (LayoutInflater) prnt.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item = inflater.inflate(R.layout.spinner_item_layout, prnt, false);
        TextView holder = item.findViewById(R.id.spinner_text);
        holder.setTextColor(Color.BLACK);
        holder.setText(spinnerItems.get(position).getString());
        return item;
    }

    @NonNull
    @Override
    public View getView(final int position, View cnvtView, @NonNull ViewGroup prnt) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled view; the tag set here is what the else
        // branch reads back when a view is reused.
        if (cnvtView == null) {
            cnvtView = LayoutInflater.from(context).inflate(R.layout.spinner_item_layout, prnt,false);
            viewHolder = new ViewHolder(cnvtView.findViewById(R.id.spinner_text));
            cnvtView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) cnvtView.getTag();

        viewHolder.setText(spinnerItems.get(position).getString());
        return cnvtView;
    }

    static class ViewHolder {
        private TextView tv_name;
        public ViewHolder(TextView tv_name) {
            this.tv_name = tv_name;
            this.tv_name.setTextColor(Color.BLACK);
            this.tv_name.setTypeface(Utils.mm(tv_name.getContext()));
        }
        public void setText(String text) {
            this.tv_name.setText(text);
        }
    }
}
