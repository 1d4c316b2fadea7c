/*
 * Feeds a RecyclerView with directory entries, each shown as a card with title, phone and address,
 * plus an optional footer row at the end. The footer flag changes both the item count and the view
 * type of the last position. onCreateViewHolder therefore inflates either a row or the footer
 * layout, and onBindViewHolder fills only rows. A tap on a row's card goes through the inner
 * ViewHolder to the listener set with setOnItemClickListener, along with the adapter position.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.DirectoryEntry;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class DirectoryEntryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * When true, one extra position is added after the entries and shown as the footer.
     */
    private boolean isFooterEnabled = false;
    Context ctx;

    public static final int ITEM = 1;
    public static final int FOOTER = 2;

    ArrayList<DirectoryEntry.DirectoryEntryData> items;
    ClickListener mItemClickListener;

    public DirectoryEntryRecyclerAdapter(Context ctx,ArrayList<DirectoryEntry.DirectoryEntryData> items) {
        this.items = items;
        this.ctx = ctx;
    }

    @Override
    public int getItemCount() {
        // With 10 entries this gives 11 positions when the footer is on, and the footer sits at
        // index 10.
        if(isFooterEnabled){
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past items.size() is the footer, which exists only while the flag is
        // set.
        if(isFooterEnabled && position >= items.size()){
            return FOOTER;
        } else {
            return ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Footer holders fail this check and keep their inflated layout unchanged.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Title and address get the typeface from Utils.mm, while phone keeps the layout's
            // typeface.
            viewHolder.title.setTypeface(Utils.mm(viewHolder.title.getContext()));

            viewHolder.address.setTypeface(Utils.mm(viewHolder.address.getContext()));

            viewHolder.title.setText(items.get(position).title);
            viewHolder.address.setText(items.get(position).address);
            viewHolder.phone.setText(items.get(position).phone);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than ITEM, which means FOOTER, gets the footer layout.
        if(viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_list_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_footer_layout, parent, false);
            return new Footer(view);
        }
    }

    public static class Footer extends RecyclerView.ViewHolder {
        public Footer(View itemView) {
            super(itemView);
        }
    }

    public void setFooterEnabled(boolean val){
        // A repeated call with the same value returns here, so no extra insert or remove is
        // notified.
        if (this.isFooterEnabled == val) return;
        this.isFooterEnabled = val;
        try {
            if (isFooterEnabled) {
                // The footer's index equals items.size() both when it is added and when it is
                // removed, because the entry list itself does not change.
                this.notifyItemInserted(items.size());
            } else
                this.notifyItemRemoved(items.size());
        } catch (IllegalStateException ise){
            // RecyclerView throws IllegalStateException when notified during layout or scrolling;
            // the old flag is then restored and the change is retried on the main thread.
            ise.printStackTrace();
            this.isFooterEnabled = !val;
            new Handler(Looper.getMainLooper()).post(() -> setFooterEnabled(val));
        }
    }

    /**
     * Non-static so that onClick can read the adapter's current click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_title)
        TextView title;

        @BindView(R.id.item_phone)
        TextView phone;

        @BindView(R.id.item_address)
        TextView address;

        @BindView(R.id.touch_view)
        CardView touch_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            touch_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // current position, and that value is passed on unchanged.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(DirectoryEntryRecyclerAdapter.ClickListener mClickListener) {
        this.mItemClickListener = mClickListener;
    }

    public interface ClickListener {
        void onItemClick(View view, int position);
    }


}
