/*
 * Shows brand-new car models, one row per BrandNewModelData with name, price and a preview image,
 * and reports a tap on a row by posting a ChooseModelEvent with that model's slug on the default
 * EventBus. The adapter starts no screen itself; subscribers to that event act on the choice.
 * onCreateViewHolder inflates a row, and the ViewHolder binds its views and wires the click.
 * onBindViewHolder then fills the row from the same list that sets the item count.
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
import com.daltevel.mmcarsdb.events.BrandNewEvent;
import com.daltevel.mmcarsdb.models.BrandNewModels;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ModelCompareRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context ctx;
    /**
     * Read at every bind and every click, so adapter positions must index into this list.
     */
    private ArrayList<BrandNewModels.BrandNewModelData> mBrandNewModelList;

    public ModelCompareRecyclerAdapter(Context ctx, ArrayList<BrandNewModels.BrandNewModelData> mBrandNewModelList) {

        this.ctx = ctx;
        this.mBrandNewModelList = mBrandNewModelList;

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_model_name)
        TextView tvModelName;
        @BindView(R.id.tv_min_price)
        TextView tvMinPrice;

        @BindView(R.id.iv_preview)
        ImageView ivPreview;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The listener is attached once per holder and onClick reads the position at tap time,
            // so a recycled holder posts the slug of the model it currently shows.
            llContainer.setOnClickListener(this);
        }

        private void goToComparisonDetailActivity(int _pos){
            // Only posts the event; the slug comes from the list entry at _pos.
            EventBus.getDefault().post(new BrandNewEvent.ChooseModelEvent(mBrandNewModelList.get(_pos).slug));
        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId()) {
                case R.id.ll_container:
                    goToComparisonDetailActivity(getAdapterPosition());
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return mBrandNewModelList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Only this adapter's ViewHolder type is filled; any other holder is left unchanged.
        if (holder1 instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holder1;
            holder.tvModelName.setText(mBrandNewModelList.get(position).name);
            holder.tvMinPrice.setText(mBrandNewModelList.get(position).price);

            // Rows without a feature image show the placeholder. A failed load shows the placeholder,
            // and with disk caching off each bind fetches the image again.
            if(mBrandNewModelList.get(position).feature_image!=null)
                Glide.with(ctx)
                    .load(mBrandNewModelList.get(position).feature_image.medium)
                    .error(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.ivPreview);
            else
                Glide.with(ctx)
                    .load((String) null)
                    .error(R.drawable.placeholder)
                    .into(holder.ivPreview);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_compare_item_layout, parent, false);
        return new ViewHolder(view);
    }

}
