/*
 * Lists spinner items as text rows that can be narrowed by a typed prefix. getFilter hands out one
 * filter, made on first use. The filter scans the original list, and when it publishes results it
 * replaces the displayed list and refreshes the whole view. Row clicks reach the listener set by
 * setOnItemClickListener with the adapter position, which indexes the current filtered list.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;

import java.util.ArrayList;
import java.util.List;

public class SearchableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private List<SpinnerItem> mItems;
    private List<SpinnerItem> mOriginItems;
    private Filter mSpinnerItemFilter;
    private ListingRecyclerAdapter.ClickListener mItemClickListener;

    public SearchableRecyclerAdapter(List<SpinnerItem> items) {

        this.mItems = items;

        // Kept apart from mItems because filtering replaces mItems, while every search starts
        // again from this full list.
        mOriginItems = items;
    }

    @Override
    public Filter getFilter() {

        if (mSpinnerItemFilter == null) {

            mSpinnerItemFilter = new SpinnerFilter();
        }

        return mSpinnerItemFilter;
    }

    /**
     * pos indexes the currently filtered list, not the original one.
     */
    public SpinnerItem getItem(int pos) {

        return mItems.get(pos);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searchable_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_text.setText(mItems.get(position).getString());
        }
    }

    public void setOnItemClickListener(ListingRecyclerAdapter.ClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.spinner_text)
        TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // An exception of this type thrown from the listener is printed, and the click is
            // otherwise dropped.
            try {

                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, getAdapterPosition());
                }

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    private class SpinnerFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {


            FilterResults filterResults = new FilterResults();

            // Null or empty text restores the full list.
            if (constraint != null && constraint.length() != 0) {


                List<SpinnerItem> list = new ArrayList<>();

                for (SpinnerItem item : mOriginItems) {

                    // Matching ignores case and works by prefix, so the constraint "to" keeps
                    // "Toyota" but not "Auto".
                    if (item.getString().toLowerCase().startsWith(constraint.toString().toLowerCase())) {

                        list.add(item);
                    }
                }

                filterResults.values = list;
                filterResults.count = list.size();

            } else {

                filterResults.values = mOriginItems;
                filterResults.count = mOriginItems.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Filter runs performFiltering off the UI thread and publishResults on it, so the swap
            // and refresh here happen on the UI thread.
            mItems = (List<SpinnerItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
