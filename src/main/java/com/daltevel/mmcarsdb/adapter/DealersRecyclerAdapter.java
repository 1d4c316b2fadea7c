/*
 * Lists dealers in a RecyclerView, each row showing a name, a description and a thumbnail, with an
 * optional footer row after the last dealer. A tap on a row's card is passed, with its adapter
 * position, to the ClickListener set through setOnItemClickListener. The footer flag sets both the
 * item count and which slot has the FOOTER type. setFooterEnabled changes the flag and notifies
 * the list of the one-row insert or removal.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Dealers;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class DealersRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM = 1;
    public static final int FOOTER = 2;
    private boolean isFooterEnabled = false;
    ArrayList<Dealers.DealerLists> dealers;
    Context ctx;
    ClickListener mItemClickListener;
    AdRequest adRequest;

    public DealersRecyclerAdapter(Context ctx, ArrayList<Dealers.DealerLists> dealerLists) {
        this.dealers = dealerLists;
        this.ctx = ctx;
        adRequest = new AdRequest.Builder().build();
    }

    @Override
    public int getItemCount() {
        // For example, 20 dealers with the footer on give 21 rows, and the last one is the footer.
        return isFooterEnabled ? dealers.size() + 1 : dealers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While the footer is enabled, positions from dealers.size() upward are the footer.
        // Otherwise every position is an item.
        return (isFooterEnabled && position >= dealers.size()) ? FOOTER : ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only item holders are bound. This keeps dealers.get from being called with the footer's
        // index, which equals the list size.
        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.txt_dealer_name.setText(dealers.get(position).name);
            viewHolder.txt_dealer_desc.setText(dealers.get(position).description);
            // Glide shows loading_placeholder while the thumbnail loads and placeholder if the
            // load fails. DiskCacheStrategy.ALL caches both the source data and the decoded image
            // on disk.
            Glide.with(viewHolder.img_dealer.getContext())
                    .load(Utils.appendSchemaToUrl(dealers.get(position).images.thumb))
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.loading_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.img_dealer);

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only ITEM or FOOTER, so the fall-through builds the footer.
        if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.dealers_list, parent, false);
            return new ViewHolder(view);

        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_footer_layout, parent, false);
        return new Footer(view);
    }


    /**
     * The class is inner, not static, so onClick can read the adapter's current
     * mItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_dealer_name)
        TextView txt_dealer_name;
        @BindView(R.id.txt_dealer_desc)
        TextView txt_dealer_desc;
        @BindView(R.id.img_dealer)
        ImageView img_dealer;
        @BindView(R.id.touch_view)
        CardView touch_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the card reports clicks, and that needs touch_view, which the bind call above
            // has just filled.
            touch_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while the row is being removed, and that value is
            // passed on unchanged.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }

    }

    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(ClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public static class Footer extends RecyclerView.ViewHolder {
        public Footer(View itemView) {
            super(itemView);
        }
    }

    public void setFooterEnabled(boolean value) {
        // An unchanged value returns early, so no insert or removal is notified that did not
        // happen.
        if (isFooterEnabled == value) return;
        isFooterEnabled = value;

        // A notify during layout or scroll throws IllegalStateException. The exception is logged,
        // the old flag is restored and the change is retried on the main thread.
        try {
            if (isFooterEnabled) {
                // The footer's index is dealers.size(), so with 20 dealers it is inserted or
                // removed at position 20.
                notifyItemInserted(dealers.size());
            } else {
                notifyItemRemoved(dealers.size());
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            isFooterEnabled = !value;
            // The flag was restored above, so the posted call sees a real change again and repeats
            // the notify in a later main-thread message.
            new Handler(Looper.getMainLooper()).post(() -> setFooterEnabled(value));
        }
    }
}
