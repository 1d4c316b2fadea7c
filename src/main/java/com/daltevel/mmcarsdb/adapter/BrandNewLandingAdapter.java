/*
 * Shows manufacturers as cards with a name, a models and promotions line, a logo, and a cover
 * banner. Images are loaded with Glide and a placeholder is shown on failure or when no URL is
 * given. onCreateViewHolder always inflates the same card layout into a ViewHolder, and
 * onBindViewHolder fills it from the list entry at that position. Tapping a card passes that
 * entry's id, not its position, to the listener set through setOnItemClickListener.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;

import java.util.ArrayList;

public class BrandNewLandingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context ctx;
    AdRequest adRequest;
    private ArrayList<BrandNewManufacturers.BrandNewManufacturersData> mBrandNewManufacturersDataList;
    /**
     * Optional; it stays null until setOnItemClickListener is called, and taps are ignored while
     * it is null.
     */
    ClickListener mItemClickListener;

    public BrandNewLandingAdapter(Context ctx, ArrayList<BrandNewManufacturers.BrandNewManufacturersData> mBrandNewManufacturersDataList) {
        this.ctx = ctx;
        this.mBrandNewManufacturersDataList = mBrandNewManufacturersDataList;
        adRequest = new AdRequest.Builder().build();
    }

    @Override
    public int getItemCount() {
        return mBrandNewManufacturersDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder itemHolder;
        // Always true here, since onCreateViewHolder creates only this ViewHolder type.
        if (holder instanceof ViewHolder) {
            itemHolder = (ViewHolder) holder;
            itemHolder.tvBrandName.setText(mBrandNewManufacturersDataList.get(position).name);
            // Zero or fewer promotions give plain text, for example 12 models gives "12 Brand New
            // Models"; with 12 models and 3 promotions the other branch gives "12 Brand New Models
            // and 3 Car Promotions Available" with the promotions part coloured.
            if (mBrandNewManufacturersDataList.get(position).total_promotions <= 0) {
                itemHolder.tvModelCount.setText(mBrandNewManufacturersDataList.get(position).total_models_count + " Brand New Models");
            } else {
                itemHolder.tvModelCount.setText(Html.fromHtml(mBrandNewManufacturersDataList.get(position).total_models_count + " Brand New Models and <font color='#5ec2b1'>" + mBrandNewManufacturersDataList.get(position).total_promotions + " Car Promotions</font> Available"));
            }
            // An image is loaded only when both logo and its medium URL are non-null; otherwise,
            // or when the load fails, the placeholder is shown.
            if (mBrandNewManufacturersDataList.get(position).logo != null && mBrandNewManufacturersDataList.get(position).logo.medium != null) {
                Glide.with(ctx)
                        .load(mBrandNewManufacturersDataList.get(position).logo.medium)
                        .error(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemHolder.ivBrandLogo);
            } else {
                // A null load still goes through Glide, so any earlier request on the recycled
                // ImageView is replaced and the placeholder is shown instead of an old logo.
                Glide.with(ctx).load((String) null).error(R.drawable.placeholder).into(itemHolder.ivBrandLogo);
            }
            // The cover follows the same rule as the logo: both the cover and its medium URL must
            // be non-null before a real load is made.
            if (mBrandNewManufacturersDataList.get(position).cover != null && mBrandNewManufacturersDataList.get(position).cover.medium != null) {
                Glide.with(ctx)
                        .load(mBrandNewManufacturersDataList.get(position).cover.medium)
                        .error(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemHolder.ivBrandBanner);
            } else {
                Glide.with(ctx).load((String) null).error(R.drawable.placeholder).into(itemHolder.ivBrandBanner);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_new_landing_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_brand_banner)
        ImageView ivBrandBanner;
        @BindView(R.id.iv_brand_logo)
        ImageView ivBrandLogo;
        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;
        @BindView(R.id.tv_model_count)
        TextView tvModelCount;
        @BindView(R.id.cv_touch_view)
        CardView cvTouchView;

        public ViewHolder(View view) {
            super(view);
            // Binding must happen before the listener is set, since cvTouchView is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, view);
            cvTouchView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(mBrandNewManufacturersDataList.get(getAdapterPosition()).id);
        }
    }

    public void setOnItemClickListener(final ClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ClickListener {
        /**
         * The only caller shown passes a manufacturer id in this parameter.
         */
        void onItemClick(int position);
    }
}
