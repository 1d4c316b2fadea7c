/*
 * Shows car listings in a RecyclerView. Featured, top-spot or premium-assist listings get a large
 * card, others a small one, and an optional footer row can follow the last item. onBindViewHolder
 * fills each card from the shared list al. When the listing's user_id matches the signed-in user,
 * it swaps the call and save controls for owner controls to bump, upgrade, edit, hide or mark
 * sold. Each ViewHolder's constructor wires these actions once. They find their listing through
 * the holder's adapter position or a position stored in a view tag at bind time, then hand off to
 * DashboardUtils, SavedCarsUtils or SellingPrice. Call taps are logged as Facebook app events
 * before dialing, and card taps go to a listener set from outside.
 */
package com.daltevel.mmcarsdb.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.appevents.AppEventsLogger;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.data.ManufacturersRealm;
import com.daltevel.mmcarsdb.data.ModelsRealm;
import com.daltevel.mmcarsdb.models.BumpPriceAndOtherInfo;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.views.AlgoliaSearchView;
import com.daltevel.mmcarsdb.util.DashboardUtils;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.SavedCarsUtils;
import com.daltevel.mmcarsdb.util.SellingPrice;
import com.daltevel.mmcarsdb.util.Utils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ListingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AlgoliaSearchView {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. Any code
     * other than ITEM or ITEM_SMALL inflates the footer.
     */
    private static final int ITEM = 1;
    private static final int FOOTER = 2;
    private static final int ITEM_SMALL = 3;

    /**
     * Backing list, shared with the caller by reference. bumpListingToTop reorders it in place,
     * and every position used in this class indexes into it.
     */
    private ArrayList<Listings.ListingsData> al;
    private ClickListener mItemClickListener;
    private ClickListener mPhoneCallListener;
    private Context ctx;

    /**
     * When true, one extra row after the last listing is reported and rendered as the footer.
     * Change it only through setFooterEnabled, so that RecyclerView gets notified.
     */
    private boolean isFooterEnabled = false;
    private SavedCarsUtils savedCarsUtils;
    private DashboardUtils utils;

    /**
     * Raw map from listing id to the position text shown for owner listings. The first constructor
     * leaves it empty; the lookup then returns null and the TextView shows empty text.
     */
    LinkedHashMap positionMap = new LinkedHashMap();
    String manufactureName = null;
    String modelName = null;

    /**
     * These labels are static, but setResourceData rewrites them from string resources in every
     * constructor. All adapters therefore share the labels of the most recently built one.
     */
    private static String FEATURED_CAR;
    private static String TOP_SPOT_CAR;
    private static String PREMIUM_ASSIST;

    /**
     * Reassigned on each manufacturer or model lookup and closed right after, so no instance stays
     * open between lookups.
     */
    Realm realm;
    Boolean isFromDetail = false;

    AppEventsLogger logger;
    AdRequest adRequest;
    /**
     * Holds the bump price. A price of 0 makes the bump button fetch the price before bumping.
     */
    BumpPriceAndOtherInfo bumpPriceAndOtherInfo;

    /**
     * Leaves positionMap empty and isFromDetail false. Builds the helpers bound to ctx and loads
     * the tag labels.
     */
    public ListingRecyclerAdapter(Context ctx, ArrayList<Listings.ListingsData> al, BumpPriceAndOtherInfo bumpPriceAndOtherInfo) {
        savedCarsUtils = new SavedCarsUtils(ctx);
        this.al = al;
        this.ctx = ctx;

        utils = new DashboardUtils(ctx);
        setResourceData();

        logger = AppEventsLogger.newLogger(ctx);
        adRequest = new AdRequest.Builder().build();
        this.bumpPriceAndOtherInfo = bumpPriceAndOtherInfo;
    }

    /**
     * Same as the first constructor, but also stores the id-to-position map used for the owner's
     * current-position labels.
     */
    public ListingRecyclerAdapter(Context ctx, ArrayList<Listings.ListingsData> al, LinkedHashMap positionMap, Boolean isFromDetail, BumpPriceAndOtherInfo bumpPriceAndOtherInfo) {
        savedCarsUtils = new SavedCarsUtils(ctx);
        this.al = al;
        this.ctx = ctx;
        this.positionMap = positionMap;
        this.isFromDetail = isFromDetail;

        utils = new DashboardUtils(ctx);
        setResourceData();

        logger = AppEventsLogger.newLogger(ctx);
        adRequest = new AdRequest.Builder().build();
        this.bumpPriceAndOtherInfo = bumpPriceAndOtherInfo;
    }

    /**
     * Holder for the footer row. It has no fields, and onBindViewHolder skips it.
     */
    public static class Footer extends RecyclerView.ViewHolder {
        public Footer(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the clicked view and the position stored in touch_view's tag at bind time.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        // Example: 20 listings with the footer on give 21 rows, and the last row is the footer.
        return (isFooterEnabled) ? al.size() + 1 : al.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer on, only position al.size() reaches this branch. Without it, every
        // position must be a valid index into al.
        if (isFooterEnabled && (position >= al.size())) {
            return FOOTER;
        }
        // Any paid flag gives the full layout (ITEM); a listing with none of them gets ITEM_SMALL.
        return al.get(position).is_featured || al.get(position).is_top_spot_activated || al.get(position).is_premium_assist ? ITEM : ITEM_SMALL;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders have nothing to bind, so only listing rows are filled.
        if (holder instanceof ViewHolder) {
            Listings.ListingsData data = al.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            // Only the first card gets a 43 dp top margin; at density 2.0 that is 86 px. Every
            // other card gets zero margins. Both branches set margins on every bind because a
            // recycled view keeps the margins of the row it last showed.
            if (position > 0) {
                int margin = calculateDp(0);
                ViewGroup.MarginLayoutParams cardViewParams = (ViewGroup.MarginLayoutParams) viewHolder.cardFrame.getLayoutParams();
                cardViewParams.setMargins(margin, margin, margin, margin);
                viewHolder.cardFrame.setLayoutParams(cardViewParams);
            } else if (position == 0) {
                int top = calculateDp(43);
                int bottom = calculateDp(0);
                ViewGroup.MarginLayoutParams cardViewParams = (ViewGroup.MarginLayoutParams) viewHolder.cardFrame.getLayoutParams();
                cardViewParams.setMargins(0, top, 0, bottom);
                viewHolder.cardFrame.setLayoutParams(cardViewParams);
            }
            // This tag records the bind-time position that onClick passes to the item and call
            // listeners.
            viewHolder.touch_view.setTag(position);
            viewHolder.title.setText(data.title);
            viewHolder.license.setText(data.licence_status);
            if (data.exchangeable) {
                viewHolder.ivExchangeable.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivExchangeable.setVisibility(View.GONE);
            }

            // The counter is hidden whenever no images are loaded, even if the index reports a
            // count.
            viewHolder.image_count_layout.setVisibility((data.images.size() == 0) ? View.GONE : View.VISIBLE);
            // Algolia results use the index's image_count; other listings count the loaded images.
            // A trailing space is appended in both cases.
            viewHolder.image_count.setText((data.is_from_algolia) ? String.valueOf(data.image_count) + " " : String.valueOf(data.images.size()) + " ");
            viewHolder.tv_mileage.setText(data.mileage_range);
            viewHolder.tv_engine.setText(data.engine_power + " CC");
            viewHolder.tv_division.setText(data.state);

            // The sold layout appears only for the signed-in user's own sold listings. user_id
            // must parse as an integer, or Integer.parseInt throws NumberFormatException. The sold
            // time is shown relative to now through TimeAgo.
            if (al.get(position).is_sold && isUserListing(Integer.parseInt(al.get(position).user_id))) {
                long soldDay = Utils.DateConverter5(al.get(position).sold_at).getTime();
                viewHolder.tvSoldDate.setText("Sold " + TimeAgo.using(soldDay));
                // Paid listings replace the price row with a sold-price row. It shows the sold
                // price in the currency format, plus the asking price with its licence label.
                // Plain listings keep the price row and show the sold price in the sold layout.
                if (al.get(position).is_featured || al.get(position).is_top_spot_activated || al.get(position).is_premium_assist) {
                    viewHolder.rlSoldLayout.setVisibility(View.VISIBLE);
                    viewHolder.rlPrice.setVisibility(View.GONE);
                    viewHolder.rlSoldPrice.setVisibility(View.VISIBLE);
                    viewHolder.tvSoldListingPrice.setText(String.format(ctx.getString(R.string.lbl_currency), al.get(position).getSoldPrice()));
                    viewHolder.tvSoldLicence.setText("Selling Price");
                    viewHolder.tvSellingPrice.setText(Utils.formatCarPriceListings(al.get(position).price, ctx));
                    viewHolder.lblSellingLabel.setText(al.get(position).licence_status);


                } else {
                    viewHolder.rlSoldLayout.setVisibility(View.VISIBLE);
                    viewHolder.rlPrice.setVisibility(View.VISIBLE);
                    viewHolder.rlSoldPrice.setVisibility(View.GONE);
                    viewHolder.price.setText(Utils.formatCarPriceListings(al.get(position).price, ctx));
                    viewHolder.tvSoldPrice.setText(String.format(ctx.getString(R.string.lbl_currency), al.get(position).getSoldPrice()));

                }
            } else {
                // Every other listing shows only the asking price. The sold views are hidden so
                // that a recycled sold card does not keep its sold state.
                viewHolder.price.setText(Utils.formatCarPriceListings(al.get(position).price, ctx));
                viewHolder.rlSoldLayout.setVisibility(View.GONE);
                viewHolder.rlPrice.setVisibility(View.VISIBLE);
                viewHolder.rlSoldPrice.setVisibility(View.GONE);
            }

            // Only one tag is shown, chosen in this order: top spot, then premium assist, then
            // featured.
            if (data.is_top_spot_activated) {
                setDataToPremiumTag(viewHolder.tv_premium_tag, TOP_SPOT_CAR, R.drawable.ic_topspot);
            } else if (data.is_premium_assist) {
                setDataToPremiumTag(viewHolder.tv_premium_tag, PREMIUM_ASSIST, R.drawable.ic_verified);
            } else if (data.is_featured) {
                setDataToPremiumTag(viewHolder.tv_premium_tag, FEATURED_CAR, R.drawable.ic_featured);
            } else {
                viewHolder.tv_premium_tag.setVisibility(View.GONE);
            }

            // Loads the first image's large URL after appendSchemaToUrl adds the scheme. A listing
            // without images loads the placeholder drawable, which also shows while loading and on
            // error. DiskCacheStrategy.ALL keeps both the source data and the decoded result on
            // disk.
            Glide.with(viewHolder.image.getContext())
                    .load((data.images.size() == 0) ? R.drawable.placeholder : Utils.appendSchemaToUrl(data.images.get(0).large))
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.image);

            // Owner rows use one of several panel layouts. Every branch sets the visibility of all
            // six panels, because the holder may be recycled from a row in another state.
            if (isUserListing(Integer.parseInt(data.user_id))) {
                // The bump click reads this tag, not the adapter position, to find the listing.
                viewHolder.rlBump.setTag(position);
                // A visible top-spot listing, sold or not, gets only the option menu and no bump
                // panel.
                if (data.is_top_spot_activated && !data.is_hidden) {
                    viewHolder.llUpgradeOption.setVisibility(View.VISIBLE);
                    viewHolder.llBumpOption.setVisibility(View.GONE);
                    viewHolder.llCallSavedAction.setVisibility(View.GONE);
                    viewHolder.llCallOption.setVisibility(View.GONE);
                    viewHolder.bumpLayout.setVisibility(View.GONE);
                    viewHolder.upgradeLayout.setVisibility(View.GONE);
                } else if ((data.is_featured || data.is_premium_assist) && !data.is_hidden && !data.is_sold) {
                    viewHolder.llUpgradeOption.setVisibility(View.GONE);
                    viewHolder.llBumpOption.setVisibility(View.VISIBLE);
                    viewHolder.llCallSavedAction.setVisibility(View.GONE);
                    viewHolder.bumpLayout.setVisibility(View.VISIBLE);
                    viewHolder.llCallOption.setVisibility(View.GONE);
                    // The expiry line is hidden for Algolia results and premium-assist listings.
                    // Otherwise it shows the converted featured_expire_at, or 'Not Available' when
                    // that is null.
                    if (data.is_from_algolia || data.is_premium_assist) {
                        viewHolder.tvExpireDate.setVisibility(View.GONE);
                    } else {
                        if (data.featured_expire_at != null) {
                            viewHolder.tvExpireDate.setText("Featured Service Expired at:  " + Utils.DateConverter4(data.featured_expire_at));
                        } else {
                            viewHolder.tvExpireDate.setText("Featured Service Expired at:  Not Available");
                        }
                    }
                    viewHolder.upgradeLayout.setVisibility(View.GONE);
                    String position_key = (String) positionMap.get(data.id);
                    viewHolder.tvCurrentPosition.setText(position_key);
                } else if (data.is_hidden || data.is_sold) {
                    if (data.is_hidden) {
                        viewHolder.llUpgradeOption.setVisibility(View.GONE);
                        viewHolder.llBumpOption.setVisibility(View.GONE);
                        viewHolder.llCallSavedAction.setVisibility(View.VISIBLE);
                        viewHolder.bumpLayout.setVisibility(View.GONE);
                        viewHolder.upgradeLayout.setVisibility(View.GONE);
                        viewHolder.llCallOption.setVisibility(View.GONE);
                    } else if (data.is_sold) {
                        viewHolder.llUpgradeOption.setVisibility(View.GONE);
                        viewHolder.llBumpOption.setVisibility(View.GONE);
                        viewHolder.llCallSavedAction.setVisibility(View.GONE);
                        viewHolder.bumpLayout.setVisibility(View.GONE);
                        viewHolder.upgradeLayout.setVisibility(View.GONE);
                        viewHolder.llCallOption.setVisibility(View.GONE);
                    }
                } else {
                    // The remaining case is a visible, unsold listing that is neither top spot,
                    // featured nor premium assist. It gets the option menu and the upgrade panel
                    // with its position text.
                    viewHolder.llUpgradeOption.setVisibility(View.VISIBLE);
                    viewHolder.llBumpOption.setVisibility(View.GONE);
                    viewHolder.llCallSavedAction.setVisibility(View.GONE);
                    viewHolder.bumpLayout.setVisibility(View.GONE);
                    viewHolder.upgradeLayout.setVisibility(View.VISIBLE);
                    viewHolder.llCallOption.setVisibility(View.GONE);
                    String position_key = (String) positionMap.get(data.id);
                    viewHolder.tvCurrentPositionUpgrade.setText(position_key);
                }
            } else {
                // Other users' listings show the call and save actions. The save icon is tinted
                // red when the listing is saved and white when it is not.
                viewHolder.llUpgradeOption.setVisibility(View.GONE);
                viewHolder.llBumpOption.setVisibility(View.GONE);
                viewHolder.llCallSavedAction.setVisibility(View.GONE);
                viewHolder.bumpLayout.setVisibility(View.GONE);
                viewHolder.upgradeLayout.setVisibility(View.GONE);
                viewHolder.llCallOption.setVisibility(View.VISIBLE);

                if (savedCarsUtils.isSavedCarsListing(data.id)) {
                    int color = ContextCompat.getColor(ctx, R.color.red);
                    viewHolder.savedCars_icon.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
                } else {
                    int color = ContextCompat.getColor(ctx, R.color.white);
                    viewHolder.savedCars_icon.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
                }
            }

            // This badge may be hidden again below when an inspector name is known, so that the
            // inspector line replaces it. Keep this step before that one.
            if (data.has_inspection || data.inspection != null) {
                viewHolder.tv_inspection.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_inspection.setVisibility(View.GONE);
            }


            // data.user must be non-null here.
            if (data.user.is_verified) {
                viewHolder.llVerifiedSeller.setVisibility(View.VISIBLE);
                viewHolder.tvVerifiedSeller.setText(data.user.username);
            } else {
                viewHolder.llVerifiedSeller.setVisibility(View.GONE);
            }

            // The score shows only when it is flagged and non-zero; for example, overall_rating 85
            // displays '85%'.
            if (data.has_inspection_score) {
                if (data.overall_rating != 0) {
                    viewHolder.tvInspectionResult.setVisibility(View.VISIBLE);
                    viewHolder.tvInspectionResult.setText(data.overall_rating + "%");
                } else {
                    viewHolder.tvInspectionResult.setVisibility(View.GONE);
                }

            } else {
                viewHolder.tvInspectionResult.setVisibility(View.GONE);
            }

            // All three levels must be non-null before the inspector name is read.
            if (data.inspection != null && data.inspection.inspector != null && data.inspection.inspector.name != null) {
                viewHolder.tv_inspection.setVisibility(View.GONE);
                viewHolder.llInspectionBy.setVisibility(View.VISIBLE);
                viewHolder.tvInspectionBy.setText(data.inspection.inspector.name);
            } else {
                viewHolder.llInspectionBy.setVisibility(View.GONE);
            }

            // && binds tighter than ||, so the separator shows when the seller is verified or a
            // named inspector exists. These are the same conditions used for the verified-seller
            // and inspector lines above.
            if (data.user.is_verified || data.inspection != null && data.inspection.inspector != null && data.inspection.inspector.name != null) {
                viewHolder.tvSeparator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvSeparator.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {// create a new view
        // ITEM_SMALL and ITEM build the same ViewHolder class from different layouts. Fields
        // marked @Nullable allow for an id that a layout may lack.
        if (viewType == ITEM_SMALL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_item_layout_small, parent, false);
            return new ViewHolder(v);
        } else if (viewType == ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_item_layout, parent, false);
            return new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_footer_layout, parent, false);
            return new Footer(v);
        }
    }

    /**
     * An inner class rather than a static one, so its listeners read the adapter's list, helpers
     * and listener fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.listingTitle)
        TextView title;
        @BindView(R.id.tv_inspection_result)
        TextView tvInspectionResult;
        @BindView(R.id.listingLicence)
        TextView license;
        @BindView(R.id.listingPrice)
        TextView price;
        @BindView(R.id.listingImage)
        ImageView image;
        @BindView(R.id.tv_premium_tag)
        TextView tv_premium_tag;
        @BindView(R.id.savedCarIcon)
        @Nullable
        ImageView savedCars_icon;
        @BindView(R.id.image_count)
        TextView image_count;
        @BindView(R.id.image_count_layout)
        LinearLayout image_count_layout;
        @BindView(R.id.front)
        CardView touch_view;
        @BindView(R.id.tv_mileage)
        TextView tv_mileage;
        @BindView(R.id.tv_engine)
        TextView tv_engine;
        @BindView(R.id.tv_division)
        TextView tv_division;
        @BindView(R.id.tv_current_position)
        TextView tvCurrentPosition;

        @BindView(R.id.bump_layout)
        LinearLayout bumpLayout;
        @BindView(R.id.tv_inspection)
        TextView tv_inspection;
        @BindView(R.id.tv_expire_date)
        @Nullable
        TextView tvExpireDate;
        @BindView(R.id.upgrade_layout)
        LinearLayout upgradeLayout;
        @BindView(R.id.tv_current_position_upgrade)
        TextView tvCurrentPositionUpgrade;
        @BindView(R.id.card_frame)
        RelativeLayout cardFrame;
        @BindView(R.id.ll_inventory_footer)
        LinearLayout llInventoryFooter;
        @BindView(R.id.rl_bump)
        RelativeLayout rlBump;
        @BindView(R.id.rl_bump_option)
        RelativeLayout rlBumpOption;
        @BindView(R.id.rl_upgrade)
        RelativeLayout rlUpgrade;
        @BindView(R.id.rl_upgrade_option)
        RelativeLayout rlUpgradeOption;
        @BindView(R.id.rl_show_listing)
        RelativeLayout rlShowListing;
        @BindView(R.id.rl_upgrade_inventory)
        RelativeLayout rlUpgradeInventory;

        @BindView(R.id.ll_bump_option)
        LinearLayout llBumpOption;
        @BindView(R.id.ll_upgrade_option)
        LinearLayout llUpgradeOption;
        @BindView(R.id.ll_call_saved_action)
        LinearLayout llCallSavedAction;
        @BindView(R.id.tv_sold_date)
        @Nullable
        TextView tvSoldDate;
        @BindView(R.id.tv_sold_price)
        @Nullable
        TextView tvSoldPrice;
        @BindView(R.id.tv_selling_price)
        @Nullable
        TextView tvSellingPrice;
        @BindView(R.id.lbl_selling_label)
        TextView lblSellingLabel;
        @BindView(R.id.tv_sold_listing_price)
        TextView tvSoldListingPrice;
        @BindView(R.id.tv_sold_Licence)
        TextView tvSoldLicence;
        @BindView(R.id.rl_price)
        RelativeLayout rlPrice;
        @BindView(R.id.rl_sold_price)
        RelativeLayout rlSoldPrice;
        @BindView(R.id.rl_sold_layout)
        @Nullable
        RelativeLayout rlSoldLayout;
        @BindView(R.id.rl_call)
        RelativeLayout rlCall;
        @BindView(R.id.rl_saved)
        RelativeLayout rlSaved;
        @BindView(R.id.ll_call_option)
        LinearLayout llCallOption;

        @BindView(R.id.ll_inspection_verified)
        LinearLayout llInspectionVerified;
        @BindView(R.id.ll_inspection_by)
        LinearLayout llInspectionBy;
        @BindView(R.id.ll_verified_seller)
        LinearLayout llVerifiedSeller;

        @BindView(R.id.tv_inspection_by)
        TextView tvInspectionBy;
        @BindView(R.id.tv_verified_seller)
        TextView tvVerifiedSeller;
        @BindView(R.id.tv_separator_seller)
        TextView tvSeparator;
        @BindView(R.id.iv_exchangeable)
        ImageView ivExchangeable;

        /**
         * Binding must come before setUpListener and the listener wiring below, because both
         * dereference the bound fields.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setUpListener();

            // Logs a Facebook lead event for the listing at the holder's current position, then
            // dials that listing's contact number.
            rlCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logToFBAnalytics(al.get(getAdapterPosition()));
                    String contactNumber = al.get(getAdapterPosition()).contact;
                    Utils.callPhone(itemView.getContext(), contactNumber, "WishList Call");
                }
            });

            rlSaved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The size check guards against an empty list. The listing's id and the icon
                    // view are passed to SavedCarsUtils to toggle its saved state.
                    if (al.size() > 0) {
                        savedCarsUtils.toggleSavedCars(al.get(getAdapterPosition()).id, savedCars_icon);
                    }
                }
            });

            rlBump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A stored bump price of 0 means the price is not known yet. It is then
                        // fetched through DashboardUtils and read back from
                        // bump_price_and_other_info.json, and the bump happens in the callback.
                        // Otherwise the stored price is used directly.
                        if (bumpPriceAndOtherInfo.getData().getBumpPrice() == 0) {
                            utils.getBumpPriceAndOtherInfo(new DashboardUtils.BumpPriceCallback() {
                                @Override
                                public void onBumpPriceReceived() {
                                    BumpPriceAndOtherInfo bumpPriceAndOtherInfo = Utils.getBumpPriceAndOtherInfoFromFile(ctx, "bump_price_and_other_info.json");
                                    int bump_price = bumpPriceAndOtherInfo.getData().getBumpPrice();
                                    utils.bumpListing(al.get((Integer) view.getTag()), ViewHolder.this, bump_price);
                                }

                                @Override
                                public void onError(String error) {
                                    Toast.makeText(ctx, error, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            utils.bumpListing(al.get((Integer) view.getTag()), ViewHolder.this, bumpPriceAndOtherInfo.getData().getBumpPrice());
                        }
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                }
            });

            rlUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The upgrade dialog is keyed by slug, falling back to lot_number when slug is
                    // null.
                    utils.showUpgradeDialog(al.get(getAdapterPosition()).slug == null ? al.get(getAdapterPosition()).lot_number : al.get(getAdapterPosition()).slug);
                }
            });

            rlShowListing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the same showListing action as the popup menu's action_active entry.
                    utils.showListing(al.get(getAdapterPosition()).id, al.get(getAdapterPosition()).slug, 1);
                }
            });

            rlUpgradeInventory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same action as rlUpgrade, triggered from the inventory panel.
                    utils.showUpgradeDialog(al.get(getAdapterPosition()).slug == null ? al.get(getAdapterPosition()).lot_number : al.get(getAdapterPosition()).slug);
                }
            });

            // Both option buttons open the popup menu defined at the end of the holder.
            rlBumpOption.setOnClickListener(onOptionClick);
            rlUpgradeOption.setOnClickListener(onOptionClick);
        }

        /**
         * Looks up the make and model names first, because they land in the adapter fields this
         * method then reads. A missing name or colour becomes '-'. The price is multiplied by
         * 100000 before sending, so 250 becomes 25000000.0, tagged with currency MMK.
         */
        private void logToFBAnalytics(Listings.ListingsData carsList) {
            setManufactureName(carsList);
            setModelName(carsList);

            Bundle params = new Bundle();
            params.putString("fb_content_type", "vehicle");
            params.putString("fb_content_id", "[" + carsList.lot_number + "]");

            params.putString("fb_make", manufactureName == null ? "-" : manufactureName);
            params.putString("fb_model", modelName == null ? "-" : modelName);
            params.putString("fb_year", String.valueOf(carsList.year));
            params.putString("fb_exterior_color", carsList.color == null ? "-" : carsList.color);
            params.putString("fb_transmission", Utils.changeTransmissionToPixelFormat(carsList.transmission));
            params.putString("fb_body_style", Utils.changeBuildTypeToPixelFormat(carsList.bulidType));
            params.putString("fb_fuel_type", Utils.changeFuelTypeToPixelFormat(carsList.fuel_type));
            params.putDouble("fb_price", carsList.price * 100000.0);
            params.putString("fb_currency", "MMK");

            logger.logEvent("fb_mobile_lead", 0.0, params);
        }

        /**
         * Resets the name first so a failed lookup never reports the previous listing's make. It
         * then opens the default Realm, finds the manufacturer by id and closes the instance
         * again.
         */
        private void setManufactureName(Listings.ListingsData listing) {
            manufactureName = null;

            realm = Realm.getDefaultInstance();
            if (!realm.isClosed()) {
                ManufacturersRealm manufacturerRealm = realm.where(ManufacturersRealm.class)
                        .equalTo("id", listing.manufacturer_id).findFirst();
                if (manufacturerRealm != null)
                    manufactureName = manufacturerRealm.getName();
            }
            realm.close();
        }

        /**
         * Same pattern as setManufactureName, using the model id and ModelsRealm.
         */
        private void setModelName(Listings.ListingsData listing) {
            modelName = null;
            realm = Realm.getDefaultInstance();
            if (!realm.isClosed()) {
                ModelsRealm modelRealm = realm.where(ModelsRealm.class)
                        .equalTo("id", listing.model_id).findFirst();
                if (modelRealm != null)
                    modelName = modelRealm.getName();
            }
            realm.close();
        }

        /**
         * Moves the listing to index 0, refreshes every row, then scrolls to the top. remove
         * matches by equals; if the object is not in al, nothing is removed and the add creates a
         * second entry. ctx must be an Activity whose layout contains listing_recycler.
         */
        public void bumpListingToTop(Listings.ListingsData listingsData) {
            al.remove(listingsData);
            al.add(0, listingsData);
            notifyDataSetChanged();
            RecyclerView feedRecycler = (RecyclerView) ((Activity) ctx).findViewById(R.id.listing_recycler);
            feedRecycler.scrollToPosition(0);
        }


        /**
         * Handles the card taps registered in setUpListener and passes on the bind-time position
         * from touch_view's tag. A null listener makes the tap do nothing.
         */
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.front:
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(v, (int) touch_view.getTag());
                        }
                        break;
                    case R.id.rl_call:
                        if (mPhoneCallListener != null) {
                            mPhoneCallListener.onItemClick(v, (int) touch_view.getTag());
                        }
                        break;
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Called from the constructor after binding, so that the card forwards its taps to
         * onClick.
         */
        public void setUpListener() {
            touch_view.setOnClickListener(this);
            rlCall.setOnClickListener(this);
        }

        /**
         * A field initializer, so it exists before the constructor body assigns it to the option
         * buttons. The menu resource depends on whether the listing is hidden.
         */
        View.OnClickListener onOptionClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(v.getContext(), v, Gravity.CENTER);
                if (al.get(getAdapterPosition()).is_hidden) {
                    popup.getMenuInflater().inflate(R.menu.dashboard_menu_hidden, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.dashboard_menu_active, popup.getMenu());
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The image and upgrade actions address a listing without a slug by its
                        // lot_number.
                        switch (item.getItemId()) {
                            case R.id.action_edit_listing:
                                utils.editListing(al.get(getAdapterPosition()));
                                break;
                            case R.id.action_edit_image:
                                if (al.get(getAdapterPosition()).slug == null) {
                                    utils.editImage(al.get(getAdapterPosition()).lot_number, al.get(getAdapterPosition()).id);
                                } else {
                                    utils.editImage(al.get(getAdapterPosition()).slug, al.get(getAdapterPosition()).id);
                                }
                                break;

                            case R.id.action_order_image:
                                if (al.get(getAdapterPosition()).slug == null) {
                                    utils.orderImage(al.get(getAdapterPosition()).lot_number);
                                } else {
                                    utils.orderImage(al.get(getAdapterPosition()).slug);
                                }
                                break;
                            case R.id.action_upgrade:
                                utils.showUpgradeDialog(al.get(getAdapterPosition()).slug == null ? al.get(getAdapterPosition()).lot_number : al.get(getAdapterPosition()).slug);
                                break;
                            case R.id.action_hide:
                                utils.hideListing(al.get(getAdapterPosition()).id, 1);
                                break;
                            case R.id.action_active:
                                utils.showListing(al.get(getAdapterPosition()).id, al.get(getAdapterPosition()).slug, 1);
                                break;
                            case R.id.action_sold:
                                SellingPrice.showSellingPriceDialog((Activity) ctx, al.get(getAdapterPosition()).id);
                                break;
                        }
                        // Every menu choice, including an unmatched id, refreshes all rows and
                        // returns true to mark the click as handled.
                        notifyDataSetChanged();
                        return true;
                    }
                });
                popup.setGravity(Gravity.CENTER);
                popup.show();
            }
        };
    }

    /**
     * Compares the id against the signed-in user's id from PrefUtils.
     */
    private boolean isUserListing(int id) {
        return id == PrefUtils.getInstance(ctx).getID();
    }

    /**
     * Puts the tier icon at the start of the text at its intrinsic size. Making the tag visible
     * undoes a GONE left by a recycled row.
     */
    private void setDataToPremiumTag(TextView tv_premium_tag, String car, int img_res) {
        tv_premium_tag.setText(car);
        tv_premium_tag.setCompoundDrawablesWithIntrinsicBounds(img_res, 0, 0, 0);
        tv_premium_tag.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the shared static tag labels from ctx's string resources.
     */
    private void setResourceData() {
        FEATURED_CAR = ctx.getString(R.string.lbl_tag_featured_car);
        TOP_SPOT_CAR = ctx.getString(R.string.lbl_tag_top_spot_car);
        PREMIUM_ASSIST = ctx.getString(R.string.lbl_tag_premium_assist_car);
    }


    /**
     * Converts dp to pixels using the screen density and truncates the result. For example, 43 dp
     * at density 1.5 is 64.5, returned as 64.
     */
    public int calculateDp(int dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Notifies an insert or removal at al.size(), where the footer sits, then refreshes
     * everything. RecyclerView throws IllegalStateException if notified during layout or scroll;
     * that is logged, the old flag is restored and the change is retried on the main thread.
     */
    public void setFooterEnabled(boolean set) {
        boolean wasFooterEnabled = isFooterEnabled;
        isFooterEnabled = set;
        try {
            if (set) {
                notifyItemInserted(al.size());
            } else {
                notifyItemRemoved(al.size());
            }
            notifyDataSetChanged();

        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            isFooterEnabled = wasFooterEnabled;
            // If the retry throws again, it posts another retry, so attempts repeat until a notify
            // succeeds.
            new Handler(Looper.getMainLooper()).post(() -> setFooterEnabled(set));
        }
    }

    /**
     * Setting null turns card taps off, because onClick checks for null before calling.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    public void setPhoneCallListener(ClickListener phoneCallListener) {
        this.mPhoneCallListener = phoneCallListener;
    }

    /**
     * The AlgoliaSearchView callbacks from here to the end have empty bodies. Results, counts and
     * saved-search events delivered to the adapter are ignored.
     */
    @Override
    public void displayListingFromAlgolia(List<Listings.ListingsData> resultList, boolean emptyList) {

    }

    @Override
    public void getCarPositions(JsonElement jsonObject) {

    }

    @Override
    public void displayCountFromAlgolia(int totalCount) {

    }

    @Override
    public void addSuccessfullyToSavedSearch(JsonElement jsonObject) {

    }

    @Override
    public void addSuccessfullyToSavedSearchError(String error) {

    }

    @Override
    public void deleteSavedSearch(JsonElement jsonObject) {

    }

    @Override
    public void deleteSavedSearchError(String error) {

    }
}
