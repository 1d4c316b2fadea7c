/*
 * Feeds a RecyclerView with news posts, one row per post plus an optional loading footer at the
 * end. Item count and view type both depend on isFooterEnabled, which keeps the footer at index
 * posts.size(), and onCreateViewHolder picks the layout from that type. Post rows are filled on
 * bind with the title, a converted date and a Glide-loaded image. Taps go through the inner holder
 * to whatever listener setOnItemClickListener last stored. The list passed to the constructor is
 * kept as the same object, so a caller that changes it must notify the adapter.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.News;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class NewsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context ctx;
    ClickListener mItemClickListener;
    ArrayList<News.Post> posts;
    public static final int ITEM = 1;
    public static final int FOOTER = 2;
    private boolean isFooterEnabled = false;
    private boolean isShowAds;
    AdRequest adRequest;

    public NewsRecyclerAdapter(Context ctx, ArrayList<News.Post> itemList, boolean isShowAds) {
        this.posts = itemList;
        this.ctx = ctx;
        this.isShowAds = isShowAds;
        adRequest = new AdRequest.Builder().build();
    }

    @Override
    public int getItemCount() {
        // With 10 posts and the footer on, this reports 11 rows, and the last one is the footer.
        return isFooterEnabled ? posts.size()+ 1 : posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past posts.size() is the footer; with 10 posts, position 10 returns
        // FOOTER.
        if(isFooterEnabled && position >= posts.size()){
            return FOOTER;
        }
        return ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, final int position) {
        // Footer holders fall through, so nothing is bound for them.
        if(vholder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) vholder;
            holder.title.setTypeface(Utils.pyidaungsu(holder.title.getContext()));
            holder.title.setText(posts.get(position).title);
            holder.posted.setText(Utils.DateConverter(posts.get(position).published_at));
            String path = Utils.convertHttps(posts.get(position).feature_image);

            // The image URL is first passed through convertHttps and then given a scheme.
            // loading_placeholder shows while loading and placeholder on failure, and
            // DiskCacheStrategy.ALL caches both the downloaded source and the decoded result.
            Glide.with(holder.image.getContext()).
                    load(Utils.appendSchemaToUrl(path)).
                    error(R.drawable.placeholder).
                    placeholder(R.drawable.loading_placeholder).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(holder.image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM, including FOOTER, gets the footer layout.
        if(viewType == ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
            return new ViewHolder(v);
        }else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_footer_layout, parent, false);
            return new Footer(v);
        }
    }

    public static class Footer extends RecyclerView.ViewHolder {
        public Footer(View itemView) {
            super(itemView);
        }
    }

    /**
     * The footer row is notified at posts.size(), so posts must not change size between enabling
     * and disabling the footer. RecyclerView throws IllegalStateException when notified during
     * layout or scrolling. That exception is logged, the old flag is restored and the change is
     * retried on the main thread.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        if (isFooterEnabled == footerEnabled) return;
        isFooterEnabled = footerEnabled;
        try {
            if (footerEnabled) {
                notifyItemInserted(posts.size());
            } else {
                notifyItemRemoved(posts.size());
            }
        } catch (IllegalStateException e){
            e.printStackTrace();
            isFooterEnabled = !footerEnabled;
            new Handler(Looper.getMainLooper()).post(() -> setFooterEnabled(footerEnabled));
        }
    }

    /**
     * Inner rather than static, so onClick reads the adapter's current mItemClickListener, and a
     * listener set after holders exist still takes effect.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.touch_view)
        RelativeLayout touch_view;
        @BindView(R.id.news_title)
        TextView title;
        @BindView(R.id.news_posted)
        TextView posted;
        @BindView(R.id.news_image)
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the touch_view area of the row reacts to taps.
            touch_view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the row's item is being
                // removed, so the listener may receive that value.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(View view, int position);
    }

}
