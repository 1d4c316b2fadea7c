/*
 * Lists brand-new manufacturers as rows with a name and a logo. Tapping a row's container shows a
 * short loading dialog. It then posts a ChooseBrandEvent carrying that manufacturer's id to the
 * default EventBus, and any reaction is left to its subscribers. Holders are inner classes, so
 * they read the adapter's list and context directly.
 */
package com.daltevel.mmcarsdb.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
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
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BrandCompareRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<BrandNewManufacturers.BrandNewManufacturersData> mBrandNewManufacturersDataList;
    Context ctx;

    public BrandCompareRecyclerAdapter(Context ctx, ArrayList<BrandNewManufacturers.BrandNewManufacturersData> mBrandNewManufacturersDataList) {
        this.mBrandNewManufacturersDataList = mBrandNewManufacturersDataList;
        this.ctx = ctx;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. Its size is the row count.
        return mBrandNewManufacturersDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvBrand.setText(mBrandNewManufacturersDataList.get(position).name);
            // Loads the logo thumbnail with the adapter's context and shows the placeholder if
            // loading fails. DiskCacheStrategy.ALL caches both the source image and the resized
            // image.
            Glide.with(ctx)
                    .load(mBrandNewManufacturersDataList.get(position).logo.thumb)
                    .error(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.ivBrandLogo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_compare_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_brand)
        TextView tvBrand;

        @BindView(R.id.iv_brand_logo)
        ImageView ivBrandLogo;

        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the container gets the click listener, which is why onClick switches on that
            // container's id.
            llContainer.setOnClickListener(this);
        }

        private void goToChooseModelFragment(int position) {
            EventBus.getDefault().post(new BrandNewEvent.ChooseBrandEvent(mBrandNewManufacturersDataList.get(position).id));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_container:
                    // The dialog is not cancelable, so the user cannot dismiss it while the
                    // delayed step is still pending.
                    final ProgressDialog progress = new ProgressDialog(ctx);
                    progress.setMessage("Loading...");
                    progress.setCancelable(false);
                    progress.show();
                    // Handler() uses the current thread's looper, which is the UI thread here,
                    // since click callbacks run there. run executes about 100 ms later, and the
                    // position is read at that time, not at the moment of the tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goToChooseModelFragment(getAdapterPosition());
                            // The event is posted before the dialog is dismissed.
                            progress.dismiss();
                        }
                    }, 100);
                    break;
            }
        }
    }
}
