/*
 * Lists brand new car models as cards showing the title in the typeface from Utils.mm, engine
 * power, transmission, price, monthly bank pricing, a promotion badge, and the first large image.
 * onCreateViewHolder inflates one card layout per holder, and onBindViewHolder rebinds every field
 * for the model at that position. A tap on the card reports the view and the adapter position to
 * the optional ClickListener.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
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
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("unchecked")
public class BrandNewModelsRecyclerAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<BrandNewModels.BrandNewModelData> mBrandNewModelList;
    private Context ctx;
    AdRequest adRequest;
    private ClickListener mItemClickListener;
    /**
     * When true, getItemCount reports one more than the list size.
     */
    private boolean isFooterEnabled = false;

    public BrandNewModelsRecyclerAdapter(Context context,
                                         ArrayList<BrandNewModels.BrandNewModelData> mBrandNewModelList) {
        this.mBrandNewModelList = mBrandNewModelList;
        this.ctx = context;
        adRequest = new AdRequest.Builder().build();
    }

    @Override
    public int getItemCount() {
        // With 10 models this returns 11 when the footer flag is set, and 10 otherwise.
        return isFooterEnabled ? mBrandNewModelList.size() + 1
                : mBrandNewModelList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder itemHolder;
        if (holder instanceof ViewHolder) {
            itemHolder = (ViewHolder) holder;
            BrandNewModels.BrandNewModelData mNewModels = mBrandNewModelList.get(position);
            // The typeface is set on every bind, not only when the holder is created.
            itemHolder.tv_model_name.setTypeface(Utils.mm(itemHolder.tv_model_name.getContext()));
            itemHolder.tv_model_name.setText(mNewModels.car_title);
            // Formats with the default locale: 150 and "hp" give "150 hp", and engine_power must
            // be an integer type for %d.
            itemHolder.tv_engine_power.setText(String.format(Locale.getDefault(), "%d %s", mNewModels.engine_power, mNewModels.engine_power_type));
            // meta must be non-null, or this line throws.
            itemHolder.tv_transmission.setText(mNewModels.meta.transmission);
            itemHolder.tv_price.setText(mNewModels.price);
            itemHolder.tvMonthlyPricing.setText(mNewModels.getBankPricing());
            // Both branches set the visibility so that a recycled card never keeps a stale
            // promotion badge.
            if(mNewModels.has_promotion)
                itemHolder.tvBrandNewPromotion.setVisibility(View.VISIBLE);
            else
                itemHolder.tvBrandNewPromotion.setVisibility(View.GONE);
            // An empty image list loads the placeholder resource directly; otherwise the first
            // image's large URL goes through Utils.appendSchemaToUrl before loading. images itself
            // must be non-null.
            Glide.with(itemHolder.img_model.getContext())
                    .load(mNewModels.images.size() == 0 ? R.drawable.placeholder
                            : Utils.appendSchemaToUrl(mNewModels.images.get(0).large))
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.img_model);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder rViewHolder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false; the RecyclerView attaches the view itself.
        view = inflater.inflate(R.layout.brand_new_model_item_layout, parent,
                false);
        rViewHolder = new ViewHolder(view);
        return rViewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        @BindView(R.id.cv_touch_view)
        CardView cv_touch_view;

        @BindView(R.id.img_model)
        ImageView img_model;

        @BindView(R.id.tv_transmission)
        TextView tv_transmission;

        @BindView(R.id.tv_engine_power)
        TextView tv_engine_power;

        @BindView(R.id.tv_price)
        TextView tv_price;

        @BindView(R.id.tv_model_name)
        TextView tv_model_name;

        @BindView(R.id.tv_monthly_pricing)
        TextView tvMonthlyPricing;

        @BindView(R.id.tv_brand_new_promotion)
        TextView tvBrandNewPromotion;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before setUpListener, since cv_touch_view is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            setUpListener();
        }

        @Override
        public void onClick(View v) {
            try {
                // Only the card's id is handled; clicks from any other view do nothing.
                switch (v.getId()) {
                    case R.id.cv_touch_view:
                        if (mItemClickListener != null)
                            mItemClickListener.onItemClick(v, getAdapterPosition());
                        break;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }

        public void setUpListener() {
            cv_touch_view.setOnClickListener(this);
        }
    }

    public void setOnItemClickListener(final ClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ClickListener {
        /**
         * position is the holder's adapter position at the time of the tap.
         */
        void onItemClick(View v, int position);
    }

}
