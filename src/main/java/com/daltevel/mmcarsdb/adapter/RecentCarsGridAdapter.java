/*
 * Feeds a grid of recent car listings from a list the caller passes in and keeps; count and items
 * are read from that list on every call. getView inflates a cell when none is passed back, then
 * binds the title, the formatted price and the first image through a ViewHolder. It also stores
 * the row's position as the tag of the cell's touch area. A tap on that area reads the tag back
 * and hands it, with the tapped view, to the listener set by setOnItemClickListener.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class RecentCarsGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * position is the value read from the tapped view's tag, not a position looked up from the
     * grid.
     */
    public interface ClickListener {
        void onItemClick(View view, int position);
    }
    ClickListener mItemClickListener;
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_recent_model) TextView title;
        @BindView(R.id.tv_recent_price) TextView price;
        @BindView(R.id.iv_recent_image) ImageView image;
        @BindView(R.id.touch_view) LinearLayout touch_view;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            touch_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) { if (mItemClickListener != null) mItemClickListener.onItemClick(view, (int)view.getTag());}
    }

    ArrayList<Listings.ListingsData> al;
    public RecentCarsGridAdapter(Context mContext, ArrayList<Listings.ListingsData> al) {
        this.mContext = mContext;
        this.al = al;
    }

    @Override
    public int getCount() {
        return al.size();
    }

    @Override
    public Object getItem(int position) {
        return al.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    /**
     * A new cell is inflated only when no view is passed back in; content is bound to the cell
     * on every call.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.grid_item_recent, parent, false);
        }
        ViewHolder vh = new ViewHolder(view);
        vh.title.setText(al.get(position).title);
        vh.price.setText(Utils.formatCarPriceListings(Double.valueOf(al.get(position).price), mContext));
        // Storing the position on the view lets onClick report the row this cell currently shows,
        // even after the cell is reused for another row.
        vh.touch_view.setTag(position);
        // With no images the placeholder drawable itself is loaded; otherwise it loads the first
        // image's large URL after appendSchemaToUrl. The same placeholder shows while loading and
        // on error, and ALL keeps both the fetched and the transformed image in Glide's disk
        // cache.
        Glide.with(vh.image.getContext())
                .load(al.get(position).images.size() == 0 ? R.drawable.placeholder : Utils.appendSchemaToUrl(al.get(position).images.get(0).large))
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vh.image);
        return view;
    }

    public void setOnItemClickListener(final ClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
