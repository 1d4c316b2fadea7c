/*
 * Feeds a RecyclerView with a dealer's car listings: a header card at position 0, car cards after
 * it, and an optional footer after the last listing. getItemViewType picks a layout,
 * onCreateViewHolder inflates it and onBindViewHolder fills each card from the shared listings
 * list. The saved-car store, the logged-in user ID and positionMap decide which tags, badges and
 * action rows a card shows. The list is held by reference, so the popup menu's hide, activate and
 * sold actions remove entries from the caller's list too, then redraw every row. Index 0 of
 * listings is never drawn as a car, because that position belongs to the header.
 */
package com.daltevel.mmcarsdb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.DealerReview;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.presenters.DealerCarsPresenter;
import com.daltevel.mmcarsdb.mvp.views.DealerCarsView;
import com.daltevel.mmcarsdb.ui.PremiumDealershipActivity;
import com.daltevel.mmcarsdb.util.DashboardUtils;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.SavedCarsUtils;
import com.daltevel.mmcarsdb.util.SellingPrice;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Adapter position p maps to listings index p for every row except the footer, which sits at
 * listings.size() when enabled. Example: three entries with the footer on give four rows: header
 * at 0, cars at 1 and 2, footer at 3.
 */
public class DealerListingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. ITEM and
     * ITEM_SMALL both build a ViewHolder and differ only in the layout inflated.
     */
    private static final int ITEM_HEADER = 0;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;
    private static final int EDIT = 1;
    private static final int SUBMIT = 0;
    private static final int ITEM_SMALL = 3;
    /**
     * These labels are static, so every adapter instance shares them. Each constructor reloads
     * them from its own context's strings.
     */
    private  static String FEATURED_CAR, TOP_SPOT_CAR,PREMIUM_ASSIST;
    private DashboardUtils utils;
    /**
     * The caller's list itself, stored without copying. Menu actions remove entries from it
     * directly.
     */
    private ArrayList<Listings.ListingsData> listings;
    private Type type;
    View view;
    private ClickListener mItemClickListener;
    private ClickListener mPhoneCallListener;
    Context ctx;
    SavedCarsUtils savedCarsUtils;
    private boolean isFooterEnabled = false;
    Profile mProfile;
    /**
     * Maps a listing id to its ranking text. onBindViewHolder casts each value to String, so a
     * value of another type throws ClassCastException.
     */
    LinkedHashMap positionMap;
    private boolean is_dealer = true;
    DealerCarsPresenter dealerCarsPresenter;
    Context context;
    AdRequest adRequest;

    /**
     * Loads the tag labels at once, so they are set before the first bind.
     */
    public DealerListingRecyclerAdapter(Context ctx, ArrayList<Listings.ListingsData> listings, Profile mProfile, LinkedHashMap positionMap) {
        this.listings = listings;
        this.ctx = ctx;
        this.positionMap = positionMap;
        this.utils = new DashboardUtils(ctx);
        this.savedCarsUtils = new SavedCarsUtils(ctx);
        this.mProfile = mProfile;
        setResourceData();
        adRequest = new AdRequest.Builder().build();

    }

    /**
     * Compares a listing's owner with the user ID saved in preferences. A match selects the
     * owner's action rows in onBindViewHolder.
     */
    private boolean isUserListing(int userId) {
        return userId == PrefUtils.getInstance(ctx).getID();
    }

    /**
     * Shows the tag with its label and a left icon. The caller hides the tag in the no-tag case,
     * which recycled holders need because an earlier bind may have left it visible.
     */
    private void setDataToPremiumTag(TextView tagView, String label, int iconRes) {
        tagView.setText(label);
        tagView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        tagView.setVisibility(View.VISIBLE);
    }

    private void setResourceData() {
        FEATURED_CAR = ctx.getString(R.string.lbl_tag_featured_car);
        TOP_SPOT_CAR = ctx.getString(R.string.lbl_tag_top_spot_car);
        PREMIUM_ASSIST = ctx.getString(R.string.lbl_tag_premium_assist_car);
    }

    @Override
    public int getItemCount() {
        // With the footer on, one extra row follows the last listing.
        return (isFooterEnabled) ? listings.size() + 1 : listings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This check comes before the header case. With an empty list and the footer on, position
        // 0 is the footer, not the header.
        if (isFooterEnabled && position >= listings.size()) {
            return FOOTER;
        }
        if (position == 0) {
            return ITEM_HEADER;
        }

        // Listings without any premium tag use the compact layout
        if(
                !(listings.get(position).is_featured) &&
                        !(listings.get(position).is_top_spot_activated) &&
                        !(listings.get(position).is_premium_assist)) {

            // Example: a car with is_featured, is_top_spot_activated and is_premium_assist all
            // false gets ITEM_SMALL. Setting any one of them gives ITEM.
            return ITEM_SMALL;
        }

        return ITEM;

    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is skipped because that index belongs to the header row.
        if (holder instanceof DealerListingRecyclerAdapter.ViewHolder && position != 0) {
            Listings.ListingsData item = listings.get(position);
            ViewHolder viewHolder = ((ViewHolder) holder);
            // The tag keeps the bound position for the card's click handler, which reads it
            // instead of the adapter position.
            viewHolder.touch_view.setTag(position);
            viewHolder.title.setText(listings.get(position).title);
            viewHolder.license.setText(listings.get(position).licence_status);
            viewHolder.image_count_layout.setVisibility(listings.get(position).images.size() == 0 ? View.GONE : View.VISIBLE);
            // Listings from algolia use their image_count field; others count their images list.
            // The count row still hides whenever the images list is empty, even if image_count is
            // set.
            viewHolder.image_count.setText(item.is_from_algolia ? item.image_count + " " : listings.get(position).images.size() + " ");
            viewHolder.tv_mileage.setText(listings.get(position).mileage_range);
            viewHolder.tv_engine.setText(listings.get(position).engine_power + " CC");
            viewHolder.tv_division.setText(listings.get(position).state);
            if(listings.get(position).is_sold) {
                viewHolder.price.setText("SOLD");
            }else {
                viewHolder.price.setText(Utils.formatCarPriceListings(Double.valueOf(listings.get(position).price), ctx));
            }
            // At most one tag shows, in this priority: top spot, then premium assist, then
            // featured. Example: a car that is both featured and top spot shows the top spot label
            // and icon.
            if ((listings.get(position).is_top_spot_activated)) {
                setDataToPremiumTag(viewHolder.tv_premium_tag, TOP_SPOT_CAR, R.drawable.ic_topspot);
            }  else if((listings.get(position).is_premium_assist))
            {
                setDataToPremiumTag(viewHolder.tv_premium_tag, PREMIUM_ASSIST, R.drawable.ic_verified);
            } else if ((listings.get(position).is_featured)) {
                setDataToPremiumTag(viewHolder.tv_premium_tag, FEATURED_CAR, R.drawable.ic_featured);
            }
            else {
                viewHolder.tv_premium_tag.setVisibility(View.GONE);
            }
            // With no images, Glide loads the placeholder drawable; otherwise it loads the first
            // image's large URL after appendSchemaToUrl. The same placeholder covers loading and
            // errors, and DiskCacheStrategy.ALL caches both the fetched data and the decoded
            // image.
            Glide.with(viewHolder.image.getContext())
                    .load(listings.get(position).images.size() == 0 ?
                            R.drawable.placeholder : Utils.appendSchemaToUrl(listings.get(position).images.get(0).large))
                    .error(R.drawable.placeholder).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.image);


            // A red tint marks a saved car and a white tint an unsaved one. Both branches set a
            // tint because the holder may be recycled from another car.
            if (savedCarsUtils.isSavedCarsListing(listings.get(position).id)) {
                int bookmark_red = ContextCompat.getColor(ctx, R.color.red);
                viewHolder.savedCarIcon.setColorFilter(bookmark_red, android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                int bookmark_white = ContextCompat.getColor(ctx, R.color.white);
                viewHolder.savedCarIcon.setColorFilter(bookmark_white, android.graphics.PorterDuff.Mode.SRC_IN);
            }

            // user_id is text and must parse as an integer, or parseInt throws
            // NumberFormatException. Each branch below sets all six action rows, so no row keeps a
            // state from an earlier bind.
            if (isUserListing(Integer.parseInt(listings.get(position).user_id))) {
                 // On the user's own cars, a top spot car gets only the upgrade option. A featured
                 // car that is visible and unsold gets the bump option plus its ranking. A plain
                 // visible, unsold car gets the upgrade option plus its ranking in the upgrade
                 // row. Hidden or sold cars fall back to the upgrade option alone.
                 if (listings.get(position).is_top_spot_activated) {
                    viewHolder.bumpLayout.setVisibility(View.GONE);
                    viewHolder.upgradeLayout.setVisibility(View.GONE);
                    viewHolder.llUpgradeOption.setVisibility(View.VISIBLE);
                    viewHolder.llBumpOption.setVisibility(View.GONE);
                    viewHolder.llCallSavedAction.setVisibility(View.GONE);
                    viewHolder.llCallOption.setVisibility(View.GONE);
                } else if (listings.get(position).is_featured) {
                  if (!listings.get(position).is_hidden && !listings.get(position).is_sold) {
                      viewHolder.upgradeLayout.setVisibility(View.GONE);
                      viewHolder.llUpgradeOption.setVisibility(View.GONE);
                      viewHolder.llBumpOption.setVisibility(View.VISIBLE);
                      viewHolder.llCallSavedAction.setVisibility(View.GONE);
                      viewHolder.bumpLayout.setVisibility(View.VISIBLE);
                      viewHolder.llCallOption.setVisibility(View.GONE);
                      // An id missing from positionMap gives null here, which leaves the ranking
                      // text empty.
                      String currentPosition = (String)positionMap.get(listings.get(position).id);
                      viewHolder.tvCurrentPosition.setText(currentPosition);
                  }else {
                      viewHolder.llUpgradeOption.setVisibility(View.VISIBLE);
                      viewHolder.llBumpOption.setVisibility(View.GONE);
                      viewHolder.llCallSavedAction.setVisibility(View.GONE);
                      viewHolder.bumpLayout.setVisibility(View.GONE);
                      viewHolder.upgradeLayout.setVisibility(View.GONE);
                      viewHolder.llCallOption.setVisibility(View.GONE);
                  }

                } else if (!listings.get(position).is_hidden && !listings.get(position).is_sold){
                    viewHolder.llUpgradeOption.setVisibility(View.VISIBLE);
                    viewHolder.llBumpOption.setVisibility(View.GONE);
                    viewHolder.llCallSavedAction.setVisibility(View.GONE);
                    viewHolder.bumpLayout.setVisibility(View.GONE);
                    viewHolder.upgradeLayout.setVisibility(View.VISIBLE);
                    viewHolder.llCallOption.setVisibility(View.GONE);
                    String currentPosition = (String)positionMap.get(listings.get(position).id);
                    viewHolder.tvCurrentPositionUpgrade.setText(currentPosition);
                }  else {
                    viewHolder.llUpgradeOption.setVisibility(View.VISIBLE);
                    viewHolder.llBumpOption.setVisibility(View.GONE);
                    viewHolder.llCallSavedAction.setVisibility(View.GONE);
                    viewHolder.bumpLayout.setVisibility(View.GONE);
                    viewHolder.upgradeLayout.setVisibility(View.GONE);
                    viewHolder.llCallOption.setVisibility(View.GONE);
                }

            } else {
                viewHolder.llUpgradeOption.setVisibility(View.GONE);
                viewHolder.llBumpOption.setVisibility(View.GONE);
                viewHolder.llCallSavedAction.setVisibility(View.GONE);
                viewHolder.bumpLayout.setVisibility(View.GONE);
                viewHolder.upgradeLayout.setVisibility(View.GONE);
                viewHolder.llCallOption.setVisibility(View.VISIBLE);
            }

            // The inspection label shows when has_inspection is set or an inspection object
            // exists. The inspector step below may hide it again, so this step must run first.
            if(!(listings.get(position).has_inspection) && listings.get(position).inspection == null) {
                viewHolder.tv_inspection.setVisibility(View.GONE);
            } else {
                viewHolder.tv_inspection.setVisibility(View.VISIBLE);
            }

            // user is read without a null check, so every listing must carry one.
            if(listings.get(position).user.is_verified) {
                viewHolder.llVerifiedSeller.setVisibility(View.VISIBLE);
                viewHolder.tvVerifiedSeller.setText(listings.get(position).user.username);
            } else {
                viewHolder.llVerifiedSeller.setVisibility(View.GONE);
            }

            // Example: an inspection with an inspector name hides tv_inspection and shows the
            // inspector's name instead. A null inspection, inspector or name hides the inspector
            // row and leaves the label as set above.
            if(listings.get(position).inspection == null || listings.get(position).inspection.inspector == null || listings.get(position).inspection.inspector.name == null) {
                viewHolder.llInspectionBy.setVisibility(View.GONE);
            } else {
                viewHolder.tv_inspection.setVisibility(View.GONE);
                viewHolder.llInspectionBy.setVisibility(View.VISIBLE);
                viewHolder.tvInspectionBy.setText(listings.get(position).inspection.inspector.name);
            }

            // The separator hides only when the seller is unverified and no inspector name exists;
            // together the two clauses cover a null inspection, a null inspector and a null name.
            // Example: a verified seller with no inspection keeps the separator visible.
            if((!listings.get(position).user.is_verified && listings.get(position).inspection == null) ||
                    (!listings.get(position).user.is_verified && listings.get(position).inspection != null && (listings.get(position).inspection.inspector == null || listings.get(position).inspection.inspector.name == null))) {
                viewHolder.tvSeparator.setVisibility(View.GONE);
            } else {
                viewHolder.tvSeparator.setVisibility(View.VISIBLE);
             }

        }


        // Only ITEM_HEADER builds this holder, so this block runs for position 0.
        if (holder instanceof DealerListingRecyclerAdapter.ViewHolderDealer) {
            DealerListingRecyclerAdapter.ViewHolderDealer viewHolderDealer = ((ViewHolderDealer) holder);

            if(!is_dealer) {
                viewHolderDealer.cardView.setVisibility(View.GONE);
            }

            // The no-listings text is shown only while listings holds no car, just the header's
            // entry at index 0.
            if(listings.size() <= 1) {
                viewHolderDealer.txt_no_listings.setVisibility(View.VISIBLE);
            } else {
                viewHolderDealer.txt_no_listings.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type not matched here falls through to the footer layout, so FOOTER needs no branch
        // of its own.
        if (viewType == ITEM_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dealer_recycler_header, parent, false);
            return new DealerListingRecyclerAdapter.ViewHolderDealer(view);
        } else if (viewType == ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_item_layout, parent, false);
            return new DealerListingRecyclerAdapter.ViewHolder(view);
        } else if (viewType == ITEM_SMALL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_item_layout_small, parent, false);
            return new DealerListingRecyclerAdapter.ViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_footer_layout, parent, false);
        return new DealerListingRecyclerAdapter.Footer(view);
    }

    /**
     * The footer sits at index listings.size(). Calling this with the flag it already has does
     * nothing. A notice refused during layout or scrolling restores the old flag and is retried on
     * the main thread.
     */
    public void setFooterEnabled(boolean isFooterEnabled) {
        if (this.isFooterEnabled == isFooterEnabled) return;
        this.isFooterEnabled = isFooterEnabled;
        try {
            if (isFooterEnabled) {
                notifyItemInserted(listings.size());
            } else {
                notifyItemRemoved(listings.size());
            }
        } catch (IllegalStateException e) {
            // The old flag is put back so the posted retry does not stop at the early return
            // above.
            this.isFooterEnabled = !isFooterEnabled;
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(() -> setFooterEnabled(isFooterEnabled));
        }
    }

    /**
     * Receives taps on a card's front area, together with the card's bound position.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }



    /**
     * Holder for both car layouts. It binds the views first and attaches listeners after, because
     * the listeners use the bound fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rl_call)
        RelativeLayout rlCall;
        @BindView(R.id.rl_saved)
        RelativeLayout rlSaved;
        @BindView(R.id.ll_call_option)
        LinearLayout llCallOption;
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
        @BindView(R.id.listingTitle)
        TextView title;
        @BindView(R.id.listingLicence)
        TextView license;
        @BindView(R.id.listingPrice)
        TextView price;
        @BindView(R.id.listingImage)
        ImageView image;
        @BindView(R.id.tv_premium_tag)
        TextView tv_premium_tag;
        @BindView(R.id.savedCarIcon)
        ImageView savedCarIcon;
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
        @BindView(R.id.upgrade_layout)
        LinearLayout upgradeLayout;
        @BindView(R.id.ll_bump_option)
        LinearLayout llBumpOption;
        @BindView(R.id.ll_upgrade_option)
        LinearLayout llUpgradeOption;
        @BindView(R.id.tv_current_position_upgrade)
        TextView tvCurrentPositionUpgrade;
        @BindView(R.id.ll_call_saved_action)
        LinearLayout llCallSavedAction;
        @BindView(R.id.tv_inspection)
        TextView tv_inspection;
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setUpListener();
            // This is set after setUpListener, so it replaces the listener attached to rlCall
            // there. A tap dials the contact of the listing now at getAdapterPosition.
            rlCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String callNumber = listings.get(getAdapterPosition()).contact;
                    Utils.callPhone(itemView.getContext(), callNumber, "Dealer Call");
                }
            });
            rlSaved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current adapter position, so the toggle applies to the
                    // listing this row shows now.
                    savedCarsUtils.toggleSavedCars(listings.get(getAdapterPosition()).id, savedCarIcon);
                }
            });
            // Both the bump and the upgrade option rows open the same popup menu.
            rlBumpOption.setOnClickListener(onOptionClick);
            rlUpgradeOption.setOnClickListener(onOptionClick);

        }

        /**
         * The position passed on comes from the tag set in onBindViewHolder, not from
         * getAdapterPosition.
         */
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.front:
                        if (mItemClickListener != null)
                            mItemClickListener.onItemClick(v, (Integer) touch_view.getTag());
                        break;
                    case R.id.rl_call:
                        if(mPhoneCallListener != null)
                            mPhoneCallListener.onItemClick(v, (Integer) touch_view.getTag());
                        break;
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }

        }

        public void setUpListener() {
            touch_view.setOnClickListener(this);
            rlCall.setOnClickListener(this);
        }

        View.OnClickListener onOptionClick = new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view, Gravity.CENTER);

                // Hidden cars get the dashboard_menu_hidden entries; all others get
                // dashboard_menu_active.
                if (listings.get(getAdapterPosition()).is_hidden) {
                    popupMenu.getMenuInflater().inflate(R.menu.dashboard_menu_hidden, popupMenu.getMenu());
                } else {
                    popupMenu.getMenuInflater().inflate(R.menu.dashboard_menu_active, popupMenu.getMenu());
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Hide, activate and sold first call their action for the row's listing,
                        // then remove it from listings and so from the caller's list. Image edits,
                        // listing edits, image ordering and upgrade leave the list as it is.
                        switch (item.getItemId()) {
                            case R.id.action_edit_image:
                                utils.editImage(listings.get(getAdapterPosition()).slug, listings.get(getAdapterPosition()).id);
                                break;
                            case R.id.action_edit_listing:
                                utils.editListing(listings.get(getAdapterPosition()));
                                break;
                            case R.id.action_order_image:
                                utils.orderImage(listings.get(getAdapterPosition()).slug);

                                break;
                            case R.id.action_hide:
                                utils.hideListing(listings.get(getAdapterPosition()).id,0);
                                // The removal must come after the call. Until notifyDataSetChanged
                                // runs, getAdapterPosition keeps its value, so after the removal
                                // that same index names the next car.
                                listings.remove(getAdapterPosition());

                                break;
                            case R.id.action_active:
                                utils.showListing(listings.get(getAdapterPosition()).id, listings.get(getAdapterPosition()).slug, 0);
                                listings.remove(getAdapterPosition());
                                break;
                            case R.id.action_sold:
                                SellingPrice.showSellingPriceDialog((Activity)ctx, listings.get(getAdapterPosition()).id);
                                listings.remove(getAdapterPosition());
                                break;
                            case R.id.action_upgrade:
                                utils.showUpgradeDialog(listings.get(getAdapterPosition()).slug);
                        }
                        // Runs for every menu choice, redrawing all rows so that positions and
                        // tags match the changed list.
                        notifyDataSetChanged();
                        return true;
                    }
                });
                popupMenu.setGravity(Gravity.CENTER);
                popupMenu.show();
            }
        };
    }

    /**
     * Header holder. Each one built creates a new DealerCarsPresenter with itself as the view,
     * stores it in the adapter's shared dealerCarsPresenter field, and calls onCreate on it.
     */
    public class ViewHolderDealer extends RecyclerView.ViewHolder implements DealerCarsView {

        @BindView(R.id.btn_become_dealer)
        Button btn_become_dealer;
        @BindView(R.id.cardview)
        CardView cardView;
        @BindView(R.id.txt_no_listings)
        TextView txt_no_listings;
        DealerReview dealerReview;


        public ViewHolderDealer(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            dealerCarsPresenter = new DealerCarsPresenter(this, ctx);
            dealerCarsPresenter.onCreate();
            setUpListener();
        }

        protected boolean isLoggedIn() {
            return PrefUtils.getInstance(ctx).isLoggedIn();
        }

        public void setUpListener() {
            btn_become_dealer.setOnClickListener(becomeDealerListener);
        }

        @Override
        public void getDealerCars(Listings listings) {

        }

        @Override
        public void getDealerCarsError(String error) {

        }

        @Override
        public void getDealerProfile(Profile profile) {

        }

        @Override
        public void getDealerProfileError(String error) {

        }

        @Override
        public void getCarPositions(JsonElement json) {

        }

        View.OnClickListener becomeDealerListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PremiumDealershipActivity using the adapter's context.
                ctx.startActivity(new Intent(ctx, PremiumDealershipActivity.class));
            }
        };

    }


    /**
     * Holds the footer layout. It binds no views, and onBindViewHolder leaves it untouched.
     */
    public static class Footer extends RecyclerView.ViewHolder {

        public Footer(View itemView) {

            super(itemView);
        }
    }

    /**
     * position is the listings index read from the card's tag. It needs no shift for the header,
     * because index 0 is the header's own entry.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    public enum Type {
        NEW_RATE, EDIT_RATE
    }

}
