/*
 * Lists credit top-up packages in a RecyclerView, one card per CreditPackageData.
 * onCreateViewHolder inflates top_up_item_layout, and the ViewHolder binds its views through
 * ButterKnife and listens for taps on the card. onBindViewHolder fills in the price, the credit
 * amount and the expiry text for the row's position. A ClickListener set through
 * setOnItemClickListener receives the tapped view and the row's adapter position. The list given
 * to the constructor is read directly, not copied.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.text.Html;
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
import com.daltevel.mmcarsdb.models.CreditPackage;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TopUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context ctx;
    ClickListener mItemClickListener;
    ArrayList<CreditPackage.CreditPackageData> al;

    public TopUpAdapter(Context c, ArrayList<CreditPackage.CreditPackageData> array) {
        ctx=c;
        al=array;
    }

    /**
     * Groups digits with US-locale commas, e.g. 1500000 becomes "1,500,000"; the bind step then
     * appends " Ks" or " Credit".
     */
    private static String formatPrice(int i){
        return NumberFormat.getNumberInstance(Locale.US).format(i);
    }
    @Override
    public int getItemCount() {
        return al.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The expiry day count is placed inside an HTML string so that Html.fromHtml can color it
        // red; e.g. an expiry of 30 reads "Unused Credits will expire in : 30 days", with "30
        // days" in red.
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).tvAmount.setText(String.format("%s Ks", formatPrice(al.get(position).price)));
            ((ViewHolder) holder).tvCreditAmount.setText(String.format("%s Credit", formatPrice(al.get(position).credit_price)));
            ((ViewHolder) holder).tvDescription.setText(Html.fromHtml("Unused Credits will expire in : <font color='#EC372C'>"+al.get(position).expiry+" days</font>"));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_up_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each tap reads this field when it happens, so the listener can be set or replaced after rows
     * are bound; leaving it null means taps are not delivered.
     */
    public void setOnItemClickListener(final ClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
    }
    public interface ClickListener {
        void onItemClick(View v, int position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_credit_amount)
        TextView tvCreditAmount;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.touch_view)
        CardView touchView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            touchView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) if the item left the adapter before the
            // tap was handled. Such a tap is ignored.
            if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
