/*
 * Shows a list of AlgoliaModel items as one-line text rows, using the same row layout as the
 * brand-new adapter, and passes row taps to an optional click listener. onCreateViewHolder
 * inflates a row and wraps it in a ViewHolder that binds its text view and handles clicks.
 * onBindViewHolder writes the item's fullName into that text view. The caller's list is held by
 * reference.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.AlgoliaModel;

import java.util.List;

public class AlgoliaModelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AlgoliaModel> mItems;
    private ListingRecyclerAdapter.ClickListener mItemClickListener;

    public AlgoliaModelRecyclerAdapter(List<AlgoliaModel> collection) {
        mItems = collection;
    }

    public AlgoliaModel getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown. getItem and onBindViewHolder still
        // expect a non-null list.
        return (mItems == null) ? 0 : mItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unchanged.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_text.setText(mItems.get(position).fullName);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_algolia_model, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(ListingRecyclerAdapter.ClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.spinner_text)
        TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row receives taps, not only its text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // The listener is read from the enclosing adapter at tap time, so setting it after
                // rows are built still works. With no listener set, taps are ignored.
                if(mItemClickListener != null) {
                    // getAdapterPosition() can be RecyclerView.NO_POSITION (-1), and it is passed
                    // to the listener unchanged.
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
