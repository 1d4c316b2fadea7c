/*
 * Shows three fixed sell options (featured, top spot, standard) as cards in a RecyclerView, and
 * also acts as the SellOptionsView for a presenter that reports a dealer's remaining free featured
 * listings. onBindViewHolder fills each card by position and tags its root view with that
 * position. Tapping the card reads the tag, picks a CarType, and opens ListingForm, or swaps in
 * the login fragment when the user is not logged in. Tapping the info image opens
 * SellYourCarAlertDialogAdapter with that option's price. For dealers, the featured card's price
 * view is stored in priceTextView and filled later by the presenter callbacks.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.mvp.presenters.SellOptionsPresenter;
import com.daltevel.mmcarsdb.mvp.views.SellOptionsView;
import com.daltevel.mmcarsdb.ui.DashboardFragment;
import com.daltevel.mmcarsdb.ui.ListingForm;
import com.daltevel.mmcarsdb.ui.LoginOptionsFragment;
import com.daltevel.mmcarsdb.util.PrefUtils;

public class SellCarInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SellOptionsView {

    private Context mCtx;
    /**
     * Written by the info-image click from the holder's current adapter position, then passed to
     * the dialog.
     */
    private int position;
    /**
     * Holds the last free-listing count read from the presenter's response.
     */
    private int count=0;
    SellOptionsPresenter sellOptionsPresenter;
    /**
     * The featured card's price view, stored during binding so the asynchronous presenter
     * callbacks know where to write.
     */
    TextView priceTextView;

    public SellCarInfoRecyclerAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_color_line)
        TextView tvColorLine;
        @BindView(R.id.tv_sell_type)
        TextView tvSellType;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_sell_info)
        ImageView ivSellInfo;
        @BindView(R.id.tv_sell_info_text)
        TextView tvSellInfoText;
        @BindView(R.id.iv_sell_info_icon)
        ImageView ivSellInfoIcon;
        @BindView(R.id.root_view)
        CardView rootView;
        /**
         * This holder's choice, which is sent to ListingForm. The card click overwrites it from
         * the root view's tag before it is used.
         */
        public DashboardFragment.CarType carType = DashboardFragment.CarType.TOP_SPOT;
        public static final String IS_PREMIUM = "is_premium";

        public ViewHolder(View view) {
            super(view);
            // The fields must be bound before the listeners below, which use ivSellInfo and
            // rootView.
            ButterKnife.bind(this, view);

            ivSellInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. A position outside 0..2 leaves price
                    // null for the dialog.
                    position = getAdapterPosition();
                    String price = null;
                    if (position == 0) {
                        price = PrefUtils.getInstance(mCtx).getFeatuedPrice();
                    } else if (position == 1) {
                        price = PrefUtils.getInstance(mCtx).getTopspotPrice();
                    } else if (position == 2) {
                        price = "Free";
                    }
                    new SellYourCarAlertDialogAdapter(mCtx, position, price).setUpDialogBuilder();
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the Integer position that onBindViewHolder stored as the root view's
                    // tag.
                    int position = (Integer) v.getTag();
                    switch (position) {
                        case 0://Featured
                            carType = DashboardFragment.CarType.FEATURED_CAR;
                            break;
                        case 1://TOP SPOT
                            carType = DashboardFragment.CarType.TOP_SPOT;
                            break;
                        case 2://FREE CAR
                            carType = DashboardFragment.CarType.FREE;
                            break;
                    }
                    startSellCarActivity();

                }
            });
        }
        private void startSellCarActivity() {
            // Login state comes from PrefUtils, so a logged-out user is sent to the login fragment
            // instead of the listing form.
            if (isLoggedIn()) {
                Intent intent = new Intent(mCtx, ListingForm.class);
                intent.putExtra(IS_PREMIUM, carType);
                mCtx.startActivity(intent);
            } else {
                startLoginOptionsActivity();
            }

        }
    }

    private void startLoginOptionsActivity() {
        FragmentTransaction fragmentTransaction;
        // mCtx must be a FragmentActivity whose layout holds R.id.main_container, or this cast
        // fails.
        fragmentTransaction = ((FragmentActivity) mCtx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_container, LoginOptionsFragment.newInstance());
        // Adding to the back stack lets Back return to the screen shown before the login options.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Binds a new presenter to this adapter as its view. onCreate runs before any
     * getDealerListingLimit request is made during binding.
     */
    public void setUpPresenterAndModel() {
        sellOptionsPresenter = new SellOptionsPresenter(this, mCtx);
        sellOptionsPresenter.onCreate();
    }
    @Override
    public void getDealerListingLimit(JsonElement priceLimit) {
        // Expects a response shaped like {"data":{"count":n}}. For example, a count of 2 shows "2
        // FREE featured listing left", while 0 or less shows the stored featured price, parsed as
        // HTML.
        JsonObject jobdata = priceLimit.getAsJsonObject();
        JsonObject data = jobdata.getAsJsonObject("data");
        count = data.get("count").getAsInt();
        if(count>0) {
            priceTextView.setText(Html.fromHtml(count+" FREE featured listing left"));
        } else {
            priceTextView.setText(Html.fromHtml(PrefUtils.getInstance(mCtx).getFeatuedPrice()));
        }
    }

    @Override
    public void getDealerListingLimitError(String error) {

        // Dots stand in for the price when the limit request fails.
        priceTextView.setText(".......");
        Toast.makeText(mCtx, "Error...", Toast.LENGTH_SHORT).show();
    }

    protected boolean isLoggedIn() {
        return PrefUtils.getInstance(mCtx).isLoggedIn();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.sell_car_info_homepage_pager_layout, viewGroup, false);
        // The presenter is created here, before any binding, so it exists when position 0 is bound
        // for a dealer. Each new holder replaces the field with a new presenter.
        setUpPresenterAndModel();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SellCarInfoRecyclerAdapter.ViewHolder) {
            SellCarInfoRecyclerAdapter.ViewHolder mHolder = (SellCarInfoRecyclerAdapter.ViewHolder) holder;
            // Visibility is reset because a recycled holder may come from position 2, where the
            // icon is hidden.
            mHolder.ivSellInfoIcon.setVisibility(View.VISIBLE);
            switch (position) {
                case 0://Featured
                    mHolder.tvColorLine.setBackgroundColor(ContextCompat.getColor(mCtx, R.color.featured));
                    mHolder.tvSellType.setText("FEATURED CAR");
                    // Dealers get their price text asynchronously. The price view is remembered so
                    // getDealerListingLimit or its error callback can fill it.
                    if (PrefUtils.getInstance(mCtx).getRole().equals("dealer")) {
                        sellOptionsPresenter.getDealerListingLimit();
                        priceTextView = mHolder.tvPrice;
                    } else {
                        mHolder.tvPrice.setText(Html.fromHtml(PrefUtils.getInstance(mCtx).getFeatuedPrice()));
                    }
                    mHolder.tvSellInfoText.setText(mCtx.getString(R.string.lbl_sell_type_text_featured));
                    mHolder.tvSellInfoText.setTextColor(ContextCompat.getColor(mCtx, R.color.featured));
                    mHolder.ivSellInfoIcon.setImageDrawable(ContextCompat.getDrawable(mCtx, R.drawable.ic_featured_green));
                    // The card's click listener reads this tag to choose the CarType.
                    mHolder.rootView.setTag(position);
                    break;
                case 1: //Top Spot
                    mHolder.tvColorLine.setBackgroundColor(ContextCompat.getColor(mCtx, R.color.mmcdb));
                    mHolder.tvSellType.setText("TOP SPOT CAR");
                    mHolder.tvPrice.setText(Html.fromHtml(PrefUtils.getInstance(mCtx).getTopspotPrice()));
                    mHolder.tvSellInfoText.setText(mCtx.getString(R.string.lbl_sell_type_text_topspot));
                    mHolder.tvSellInfoText.setTextColor(ContextCompat.getColor(mCtx, R.color.mmcdb));
                    mHolder.ivSellInfoIcon.setImageDrawable(ContextCompat.getDrawable(mCtx, R.drawable.ic_topspot_green));
                    mHolder.rootView.setTag(position);
                    break;
                case 2: //Free
                    mHolder.tvColorLine.setBackgroundColor(ContextCompat.getColor(mCtx, R.color.secondary_text));
                    mHolder.tvSellType.setText("STANDARD");
                    mHolder.tvPrice.setText("Free");
                    mHolder.tvSellInfoText.setText(mCtx.getString(R.string.lbl_sell_type_text_free));
                    mHolder.tvSellInfoText.setTextColor(ContextCompat.getColor(mCtx, R.color.secondary_text));
                    // INVISIBLE keeps the icon's space in the layout, so the standard card's
                    // layout matches the others.
                    mHolder.ivSellInfoIcon.setVisibility(View.INVISIBLE);
                    mHolder.rootView.setTag(position);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return 3; //Always 3 options - Featured, Top Spot, or Free
    }

}
