/*
 * Shows a list of orders in a RecyclerView, with an optional footer row after the last order.
 * getItemCount and getItemViewType both read isFooterEnabled, so when the footer is on it sits at
 * index orders.size() and every lower index is an order row. onCreateViewHolder picks the layout
 * by that view type, and onBindViewHolder fills only order rows. setFooterEnabled is the one place
 * the flag changes, and it pairs each change with an insert or remove notification. Row clicks
 * pass through the holder to the listener set by setOnItemClickListener, together with the adapter
 * position.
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
import com.daltevel.mmcarsdb.app.listing.AmiResult;
import com.daltevel.mmcarsdb.models.Orders;

import java.util.ArrayList;

public class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setOnItemClickListener is called; while null, row clicks do nothing.
     */
    ClickListener mItemClickListener;
    private Context mContext;
    /**
     * Stored by reference, so a caller that changes this list must notify the adapter itself.
     */
    private ArrayList<Orders.OrdersData> orders;
    private boolean isFooterEnabled = false;
    public static final int ITEM = 1;
    public static final int FOOTER = 2;

    public OrdersAdapter(Context context, ArrayList<Orders.OrdersData> orders) {
        this.mContext = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        // Example: 5 orders with the footer on give 6 items, and the sixth is the footer.
        return isFooterEnabled ? orders.size() + 1 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 orders and the footer on, position 3 is FOOTER and positions 0 to 2 are ITEM;
        // with the footer off, every position is ITEM.
        return isFooterEnabled && position >= orders.size() ? FOOTER : ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders fail this check, so index orders.size() is never passed to orders.get.
        // The amount text is the formatted price, then a space, then the literal " MMK", which
        // itself starts with a space.
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).title.setText(orders.get(position).title);
            ((ViewHolder) viewHolder).method.setText(orders.get(position).payment_method);
            ((ViewHolder) viewHolder).status.setText(orders.get(position).status);
            ((ViewHolder) viewHolder).type.setText(orders.get(position).product_type);
            ((ViewHolder) viewHolder).quantity.setText(orders.get(position).quantity);
            ((ViewHolder) viewHolder).amount.setText(String.format("%s %s", AmiResult.formatPrice(orders.get(position).amount), " MMK"));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;
        // Any other type, which here can only be FOOTER, gets the footer layout.
        if (viewType == ITEM) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orders_item_layout, viewGroup, false);
            return new ViewHolder(v);

        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_footer_layout, viewGroup, false);
            return new DirectoryEntryRecyclerAdapter.Footer(v);
        }
    }

    public void setFooterEnabled(boolean footerEnabled) {
        // The early return keeps a repeated call from sending an insert or remove for a row that
        // is already there or already gone.
        if (isFooterEnabled == footerEnabled) return;
        boolean wasFooterEnabled = isFooterEnabled;
        isFooterEnabled = footerEnabled;
        try {
            if (footerEnabled) {
                // notifyItem calls throw IllegalStateException when made while RecyclerView is
                // computing a layout or scrolling. In that case the flag is restored and the
                // change is retried on the main thread, so count and notifications stay in step.
                notifyItemInserted(orders.size());
            } else {
                // The footer's index is orders.size() both when it is inserted and when it is
                // removed, so both calls use the same index.
                notifyItemRemoved(orders.size());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            isFooterEnabled = wasFooterEnabled;
            // The retry asks for the same value again; if the flag already holds that value by
            // then, the early return makes the retry do nothing.
            new Handler(Looper.getMainLooper()).post(() -> setFooterEnabled(footerEnabled));
        }
    }

    /**
     * Holds the views of one order row, which ButterKnife binds from the annotated ids; the card
     * is the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_order_title)
        TextView title;
        @BindView(R.id.tv_payment_method)
        TextView method;
        @BindView(R.id.tv_status)
        TextView status;
        @BindView(R.id.tv_type)
        TextView type;
        @BindView(R.id.tv_quantity)
        TextView quantity;
        @BindView(R.id.tv_amount)
        TextView amount;
        @BindView(R.id.touch_view)
        CardView touch_view;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            touch_view.setOnClickListener(this);
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending; such
         * a click is ignored. The listener is read at click time, so it can be set after holders
         * exist.
         */
        public void onClick(View v) {
            if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface ClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    public static class Footer extends RecyclerView.ViewHolder {
        public Footer(View itemView) {
            super(itemView);
        }
    }
}
