/*
 * Fills the view fields of ListingRecyclerAdapter.ViewHolder from an inflated item view by
 * resource id, and later sets them back to null. The constructor does every lookup at once. It
 * throws for a missing required view, leaves a missing optional one null, and keeps the holder so
 * unbind can clear the same fields. ButterKnife.bind in the holder's constructor finds this class
 * by appending _ViewBinding to the holder's binary class name, so the class name and the (target,
 * View) constructor must stay as they are. The fields it writes are package-private, which is why
 * the class lives in the holder's package.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

/**
 * Implements Unbinder so that ButterKnife.bind can return an object that releases the bound views.
 */
public class ListingRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ListingRecyclerAdapter.ViewHolder target;

  /**
   * Must run on the UI thread because it touches views. Each required lookup throws
   * IllegalStateException when source has no view with that id or the view has a different type.
   * The description string names the field in that message, so keep it in step with the real field
   * name.
   */
  @UiThread
  public ListingRecyclerAdapter$ViewHolder_ViewBinding(ListingRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.listingTitle, "field 'title'", TextView.class);
    target.tvInspectionResult = Utils.findRequiredViewAsType(source, R.id.tv_inspection_result, "field 'tvInspectionResult'", TextView.class);
    target.license = Utils.findRequiredViewAsType(source, R.id.listingLicence, "field 'license'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.listingPrice, "field 'price'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.listingImage, "field 'image'", ImageView.class);
    target.tv_premium_tag = Utils.findRequiredViewAsType(source, R.id.tv_premium_tag, "field 'tv_premium_tag'", TextView.class);
    // An optional lookup: if the inflated layout has no savedCarIcon, the field stays null instead
    // of throwing. This matches the @Nullable field in the holder.
    target.savedCars_icon = Utils.findOptionalViewAsType(source, R.id.savedCarIcon, "field 'savedCars_icon'", ImageView.class);
    target.image_count = Utils.findRequiredViewAsType(source, R.id.image_count, "field 'image_count'", TextView.class);
    target.image_count_layout = Utils.findRequiredViewAsType(source, R.id.image_count_layout, "field 'image_count_layout'", LinearLayout.class);
    // The field name and the id differ here: touch_view is the view with id front. The adapter
    // stores the bound position in its tag.
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.front, "field 'touch_view'", CardView.class);
    target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
    target.tv_engine = Utils.findRequiredViewAsType(source, R.id.tv_engine, "field 'tv_engine'", TextView.class);
    target.tv_division = Utils.findRequiredViewAsType(source, R.id.tv_division, "field 'tv_division'", TextView.class);
    target.tvCurrentPosition = Utils.findRequiredViewAsType(source, R.id.tv_current_position, "field 'tvCurrentPosition'", TextView.class);
    target.bumpLayout = Utils.findRequiredViewAsType(source, R.id.bump_layout, "field 'bumpLayout'", LinearLayout.class);
    target.tv_inspection = Utils.findRequiredViewAsType(source, R.id.tv_inspection, "field 'tv_inspection'", TextView.class);
    // Optional like savedCars_icon. The adapter writes to it only in the owner's featured-listing
    // branch.
    target.tvExpireDate = Utils.findOptionalViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.upgradeLayout = Utils.findRequiredViewAsType(source, R.id.upgrade_layout, "field 'upgradeLayout'", LinearLayout.class);
    target.tvCurrentPositionUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_current_position_upgrade, "field 'tvCurrentPositionUpgrade'", TextView.class);
    target.cardFrame = Utils.findRequiredViewAsType(source, R.id.card_frame, "field 'cardFrame'", RelativeLayout.class);
    target.llInventoryFooter = Utils.findRequiredViewAsType(source, R.id.ll_inventory_footer, "field 'llInventoryFooter'", LinearLayout.class);
    target.rlBump = Utils.findRequiredViewAsType(source, R.id.rl_bump, "field 'rlBump'", RelativeLayout.class);
    target.rlBumpOption = Utils.findRequiredViewAsType(source, R.id.rl_bump_option, "field 'rlBumpOption'", RelativeLayout.class);
    target.rlUpgrade = Utils.findRequiredViewAsType(source, R.id.rl_upgrade, "field 'rlUpgrade'", RelativeLayout.class);
    target.rlUpgradeOption = Utils.findRequiredViewAsType(source, R.id.rl_upgrade_option, "field 'rlUpgradeOption'", RelativeLayout.class);
    target.rlShowListing = Utils.findRequiredViewAsType(source, R.id.rl_show_listing, "field 'rlShowListing'", RelativeLayout.class);
    target.rlUpgradeInventory = Utils.findRequiredViewAsType(source, R.id.rl_upgrade_inventory, "field 'rlUpgradeInventory'", RelativeLayout.class);
    target.llBumpOption = Utils.findRequiredViewAsType(source, R.id.ll_bump_option, "field 'llBumpOption'", LinearLayout.class);
    target.llUpgradeOption = Utils.findRequiredViewAsType(source, R.id.ll_upgrade_option, "field 'llUpgradeOption'", LinearLayout.class);
    target.llCallSavedAction = Utils.findRequiredViewAsType(source, R.id.ll_call_saved_action, "field 'llCallSavedAction'", LinearLayout.class);
    // These three sold-state views, and rlSoldLayout below, are optional lookups, so a layout
    // without the sold section still binds.
    target.tvSoldDate = Utils.findOptionalViewAsType(source, R.id.tv_sold_date, "field 'tvSoldDate'", TextView.class);
    target.tvSoldPrice = Utils.findOptionalViewAsType(source, R.id.tv_sold_price, "field 'tvSoldPrice'", TextView.class);
    target.tvSellingPrice = Utils.findOptionalViewAsType(source, R.id.tv_selling_price, "field 'tvSellingPrice'", TextView.class);
    target.lblSellingLabel = Utils.findRequiredViewAsType(source, R.id.lbl_selling_label, "field 'lblSellingLabel'", TextView.class);
    target.tvSoldListingPrice = Utils.findRequiredViewAsType(source, R.id.tv_sold_listing_price, "field 'tvSoldListingPrice'", TextView.class);
    target.tvSoldLicence = Utils.findRequiredViewAsType(source, R.id.tv_sold_Licence, "field 'tvSoldLicence'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.rlSoldPrice = Utils.findRequiredViewAsType(source, R.id.rl_sold_price, "field 'rlSoldPrice'", RelativeLayout.class);
    target.rlSoldLayout = Utils.findOptionalViewAsType(source, R.id.rl_sold_layout, "field 'rlSoldLayout'", RelativeLayout.class);
    target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    target.rlSaved = Utils.findRequiredViewAsType(source, R.id.rl_saved, "field 'rlSaved'", RelativeLayout.class);
    target.llCallOption = Utils.findRequiredViewAsType(source, R.id.ll_call_option, "field 'llCallOption'", LinearLayout.class);
    target.llInspectionVerified = Utils.findRequiredViewAsType(source, R.id.ll_inspection_verified, "field 'llInspectionVerified'", LinearLayout.class);
    target.llInspectionBy = Utils.findRequiredViewAsType(source, R.id.ll_inspection_by, "field 'llInspectionBy'", LinearLayout.class);
    target.llVerifiedSeller = Utils.findRequiredViewAsType(source, R.id.ll_verified_seller, "field 'llVerifiedSeller'", LinearLayout.class);
    target.tvInspectionBy = Utils.findRequiredViewAsType(source, R.id.tv_inspection_by, "field 'tvInspectionBy'", TextView.class);
    target.tvVerifiedSeller = Utils.findRequiredViewAsType(source, R.id.tv_verified_seller, "field 'tvVerifiedSeller'", TextView.class);
    target.tvSeparator = Utils.findRequiredViewAsType(source, R.id.tv_separator_seller, "field 'tvSeparator'", TextView.class);
    target.ivExchangeable = Utils.findRequiredViewAsType(source, R.id.iv_exchangeable, "field 'ivExchangeable'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListingRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that the binding itself stops referencing the holder.
    this.target = null;

    // Every field set in the constructor is reset to null, so the holder no longer keeps its views
    // alive after unbind.
    target.title = null;
    target.tvInspectionResult = null;
    target.license = null;
    target.price = null;
    target.image = null;
    target.tv_premium_tag = null;
    target.savedCars_icon = null;
    target.image_count = null;
    target.image_count_layout = null;
    target.touch_view = null;
    target.tv_mileage = null;
    target.tv_engine = null;
    target.tv_division = null;
    target.tvCurrentPosition = null;
    target.bumpLayout = null;
    target.tv_inspection = null;
    target.tvExpireDate = null;
    target.upgradeLayout = null;
    target.tvCurrentPositionUpgrade = null;
    target.cardFrame = null;
    target.llInventoryFooter = null;
    target.rlBump = null;
    target.rlBumpOption = null;
    target.rlUpgrade = null;
    target.rlUpgradeOption = null;
    target.rlShowListing = null;
    target.rlUpgradeInventory = null;
    target.llBumpOption = null;
    target.llUpgradeOption = null;
    target.llCallSavedAction = null;
    target.tvSoldDate = null;
    target.tvSoldPrice = null;
    target.tvSellingPrice = null;
    target.lblSellingLabel = null;
    target.tvSoldListingPrice = null;
    target.tvSoldLicence = null;
    target.rlPrice = null;
    target.rlSoldPrice = null;
    target.rlSoldLayout = null;
    target.rlCall = null;
    target.rlSaved = null;
    target.llCallOption = null;
    target.llInspectionVerified = null;
    target.llInspectionBy = null;
    target.llVerifiedSeller = null;
    target.tvInspectionBy = null;
    target.tvVerifiedSeller = null;
    target.tvSeparator = null;
    target.ivExchangeable = null;
  }
}
