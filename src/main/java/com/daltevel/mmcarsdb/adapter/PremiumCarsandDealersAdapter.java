/*
 * Lists car listings in a RecyclerView in one of two modes, chosen by the type string. In
 * premium_assist mode each bound row gets the premium-assist tag. In featured_listings mode each
 * row gets a top-spot or featured tag, and an extra load-more row follows the last listing when
 * more pages exist. The hasNextPage flag comes from HomeFragmentEvent.HasNextPageEvent posts on
 * the default EventBus, which the constructor subscribes the adapter to, and getItemCount reads
 * it. onBindViewHolder stores the holder being bound in vh, and setCarType and
 * showLoadMoreAtListEnd work on that field.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.events.HomeFragmentEvent;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PremiumCarsandDealersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set at the start of each bind and read by setCarType and showLoadMoreAtListEnd, so it points
     * at the right row only during that bind.
     */
    ViewHolder vh;
    Context ctx;
    ClickListener mItemClickListener;
    private ArrayList<Listings.ListingsData> al;
    String type;
    /**
     * setCarType writes here the label of the last row that had a top-spot or featured tag; rows
     * without a tag leave it unchanged.
     */
    String carType = "";
    /**
     * Starts false, so featured mode shows no load-more row until an event reports a next page.
     */
    boolean hasNextPage;
    private static final String FEATURECARS = "featured_listings";
    private static final String PREMIUMASSIST = "premium_assist";

    public PremiumCarsandDealersAdapter(Context ctx, ArrayList<Listings.ListingsData> al, String type) {
        this.al = al;
        this.ctx = ctx;
        this.type = type;
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    private void setCarType(int position) {
        // Top spot takes priority when a listing is both top-spot and featured; a listing with
        // neither flag has its tag hidden.
        if (al.get(position).is_top_spot_activated) {
            carType = ctx.getString(R.string.lbl_tag_top_spot_car);
            vh.tvPremium.setText(ctx.getString(R.string.lbl_tag_top_spot_car));
            vh.tvPremium.setBackgroundDrawable(vh.tvPremium.getContext().getResources().getDrawable(R.drawable.topspot_text_background));
            vh.tvPremium.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_topspot, 0, 0, 0);
        } else if (al.get(position).is_featured) {
            carType = ctx.getString(R.string.lbl_tag_featured_car);
            vh.tvPremium.setText(ctx.getString(R.string.lbl_tag_featured_car));
            vh.tvPremium.setBackgroundDrawable(vh.tvPremium.getContext().getResources().getDrawable(R.drawable.featured_text_background));
            vh.tvPremium.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_featured, 0, 0, 0);
        } else {
            vh.tvPremium.setVisibility(View.GONE);
        }
    }

    public void bindData(ViewHolder viewHolder, int i) {
        ViewHolder viewHolder1 = (ViewHolder) viewHolder;
        viewHolder1.tvModel.setText(al.get(i).title);
        viewHolder1.tvPrice.setText(Utils.formatCarPriceListings(Double.valueOf(al.get(i).price), ctx));
        // With no images list, the image view is left as it was; an empty list loads the
        // placeholder, and otherwise the first image's large URL is loaded after
        // Utils.appendSchemaToUrl.
        if (al.get(i).images != null) {
            Glide.with(viewHolder1.image.getContext())
                    .load(al.get(i).images.size() == 0 ? (Object) R.drawable.placeholder : (Object) Utils.appendSchemaToUrl(al.get(i).images.get(0).large))
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder1.image);
        }
        // The dealer name is set only when the listing has a user; otherwise the text view keeps
        // whatever it showed before.
        if (al.get(i) != null && al.get(i).user != null) {
            viewHolder1.tvDealerName.setText(al.get(i).user.name);
        }
    }

    @Override
    public int getItemCount() {

        // In featured mode the extra item is the load-more row. 4 listings with a next page give
        // 5, 4 without give 4, and 0 without give 0. 0 with a next page falls through to the last
        // return and gives 0, so the load-more row never shows on its own.
        if (FEATURECARS.equals(type)) {
            if (al.size() > 0 && hasNextPage) {
                return al.size() + 1;
            } else if (al.size() == 0 && !hasNextPage) {
                return al.size();
            } else if (al.size() > 0 && !hasNextPage) {
                return al.size();
            }
            return 0;
        } else
            return al.size();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasNextPage(HomeFragmentEvent.HasNextPageEvent event) {
        // Only the flag changes here; no notify call is made, so the adapter does not announce the
        // new count itself.
        hasNextPage = event.nextPage();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            if (al.size() > 0) {
                vh = (ViewHolder) viewHolder;
                // Types other than the two constants bind nothing, which leaves the inflated
                // layout unfilled.
                if (type.equals(PREMIUMASSIST)) {
                    vh.tvPremium.setText(ctx.getString(R.string.lbl_tag_premium_assist_car));
                    vh.tvPremium.setBackgroundDrawable(vh.tvPremium.getContext().getResources().getDrawable(R.drawable.premium_text_background));
                    vh.tvPremium.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_verified, 0, 0, 0);
                    bindData(vh, position);
                } else if (type.equals(FEATURECARS)) {
                    // A position equal to al.size() exists only when getItemCount added the
                    // load-more row, which happens in featured mode with a next page.
                    if (position == al.size()) {
                        showLoadMoreAtListEnd();
                    } else {
                        setCarType(position);
                        bindData(vh, position);
                        // Holders are recycled, so a holder that last showed the load-more row
                        // must show its listing container again and hide load-more here.
                        vh.llLoadMore.setVisibility(View.GONE);
                        vh.rlContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // One layout serves both listing and load-more rows; the view type is ignored because this
        // class does not override getItemViewType.
        View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_premium_dealer_item, viewGroup, false);
        return new ViewHolder(v1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_model)
        TextView tvModel;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_dealer_name)
        TextView tvDealerName;
        @BindView(R.id.tv_premium)
        TextView tvPremium;
        @BindView(R.id.listingImage)
        ImageView image;
        @BindView(R.id.rl_premium_cars_dealer)
        RelativeLayout rlContainer;
        @BindView(R.id.ll_load_more)
        LinearLayout llLoadMore;
        @BindView(R.id.front)
        CardView cardView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            cardView.setOnClickListener(this);
        }


        /**
         * For the load-more row the reported position equals al.size(), so a listener that indexes
         * al must check for it.
         */
        public void onClick(View v) {
            if (mItemClickListener != null) {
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

    /**
     * Works on vh, so it must run after onBindViewHolder assigns that field; it hides the listing
     * content and shows the load-more row with its background colour.
     */
    public void showLoadMoreAtListEnd() {
        vh.llLoadMore.setVisibility(View.VISIBLE);
        vh.rlContainer.setVisibility(View.GONE);
        vh.llLoadMore.setBackgroundColor(ctx.getResources().getColor(R.color.load_more_color));
    }
}
