/*
 * Lists credit transactions in a RecyclerView, with an optional footer row after the last
 * transaction. The isFooterEnabled flag drives three methods together: getItemCount adds one row,
 * getItemViewType marks positions at or past the list size as FOOTER, and onCreateViewHolder
 * inflates recycler_footer_layout for that type. onBindViewHolder fills only transaction rows, so
 * the footer position never indexes the list. setFooterEnabled is the only place that changes the
 * flag, and it tells the RecyclerView about the inserted or removed row.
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
import com.daltevel.mmcarsdb.models.CreditTransaction;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM = 1;
    public static final int FOOTER = 2;
    Context ctx;
    ClickListener mItemClickListener;
    ArrayList<CreditTransaction.CreditTransactionData> al;
    /**
     * Starts false, so a new adapter shows only the transactions.
     */
    private boolean isFooterEnabled = false;

    public TransactionAdapter(Context c, ArrayList<CreditTransaction.CreditTransactionData> array) {
        al = array;
        ctx = c;
    }

    private static String formatPrice(int i){
        return NumberFormat.getNumberInstance(Locale.US).format(i);
    }

    @Override
    public int getItemCount() {
        // For example, with 10 transactions and the footer on, the count is 11 and position 10 is
        // the footer.
        if (isFooterEnabled) {
            return al.size() + 1;
        }else{
            return al.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterEnabled && position >= al.size()) {
            return FOOTER;
        }
        return ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            // A zero credit shows the debit with a minus sign, and a zero debit shows the credit
            // with a plus sign; e.g. credit 0 and debit 500 give "- 500".
            if (al.get(position).credit==0){
                ((ViewHolder) holder).tvCredit.setText(String.format("- %s", formatPrice(al.get(position).debit)));
            }
            if (al.get(position).debit==0){
                ((ViewHolder) holder).tvCredit.setText(String.format("+ %s", formatPrice(al.get(position).credit)));
            }
            ((ViewHolder) holder).tvBalance.setText(formatPrice(al.get(position).balance));
            ((ViewHolder) holder).tvOrderType.setText(al.get(position).order_type);
            ((ViewHolder) holder).tvDate.setText(al.get(position).getDate());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Any view type other than ITEM gets the footer layout.
        if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item_layout, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_footer_layout, parent, false);
            return new Footer(view);
        }
    }

    public void setFooterEnabled(boolean footerEnabled) {
        // Returning early on an unchanged value keeps a repeated call from reporting a second
        // insert or removal.
        if (isFooterEnabled == footerEnabled) return;
        isFooterEnabled = footerEnabled;
        try{
            if(footerEnabled) {
                // The footer sits at index al.size(), just after the last transaction, so that
                // index is its position for both insert and remove.
                notifyItemInserted(al.size());
            } else {
                notifyItemRemoved(al.size());
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
            isFooterEnabled = !footerEnabled;
            new Handler(Looper.getMainLooper()).post(() -> setFooterEnabled(footerEnabled));
        }

    }

    public void setOnItemClickListener(final ClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
    }
    public interface ClickListener {
        void onItemClick(View v, int position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_credit)
        TextView tvCredit;
        @BindView(R.id.tv_balance)
        TextView tvBalance;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.touch_view)
        CardView touchView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            touchView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }
    /**
     * Holds the footer view, which has no data to bind.
     */
    public static class Footer extends RecyclerView.ViewHolder {

        public Footer(View itemView) {
            super(itemView);
        }

    }
}
