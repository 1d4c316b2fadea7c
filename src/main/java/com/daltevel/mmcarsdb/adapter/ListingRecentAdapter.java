/*
 * Shows recent listings as rows with title, licence status, price and first image. Taps on a row
 * are reported to a ClickListener with its adapter position. The list is kept by reference and
 * read directly on every count and bind.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class ListingRecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Listing list shared with the caller; changes to it show only after the adapter is notified.
     */
    ArrayList<Listings.ListingsData> al;
    ClickListener mItemClickListener;
    Context ctx;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.listingTitle)
        TextView title;
        @BindView(R.id.listingPrice)
        TextView price;
        @BindView(R.id.listingLicence)
        TextView licence;
        @BindView(R.id.listingImage)
        ImageView image;
        @BindView(R.id.touch_view)
        LinearLayout touch_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            touch_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is passed on as it is, which is RecyclerView.NO_POSITION (-1)
            // when the holder has no adapter position.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return al.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The title typeface from Utils.mm is set on every bind.
            viewHolder.title.setTypeface(Utils.mm(viewHolder.title.getContext()));
            viewHolder.title.setText(al.get(position).title);
            viewHolder.licence.setText(al.get(position).licence_status);
            // A sold listing shows "SOLD" in place of its price; otherwise the price goes through
            // Double.valueOf and is formatted with the context.
            if(al.get(position).is_sold)
                viewHolder.price.setText("SOLD");
            else
                viewHolder.price.setText(Utils.formatCarPriceListings(Double.valueOf(al.get(position).price),ctx));

            // With no images the placeholder resource is loaded, else the large URL of the first
            // image. The Object casts give both branches one type, so the call goes to
            // load(Object).
            Glide.with(viewHolder.image.getContext()).load(al.get(position).images.size() == 0 ? (Object) R.drawable.placeholder : (Object) Utils.appendSchemaToUrl(al.get(position).images.get(0).large))
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_item_recent, parent, false);
        return new ViewHolder(view);

    }

    public ListingRecentAdapter(Context context,ArrayList<Listings.ListingsData> al) {
        this.al = al;
        this.ctx = context;

    }

    public void setOnItemClickListener(final ClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ClickListener {
        public void onItemClick(View v, int position);
    }
}
