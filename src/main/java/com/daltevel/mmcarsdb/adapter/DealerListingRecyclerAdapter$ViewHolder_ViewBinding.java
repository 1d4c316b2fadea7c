/*
 * Attaches the listing card's views to DealerListingRecyclerAdapter.ViewHolder and later detaches
 * them. The constructor finds each view by ID under the inflated card and writes it into the
 * holder field of the same role. unbind releases the holder and sets those same fields to null.
 * Both the full and the compact card layout build this holder, so every ID looked up here must
 * exist in both layouts, or binding throws while the holder is being created.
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

public class DealerListingRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings are already gone.
   */
  private DealerListingRecyclerAdapter.ViewHolder target;

  /**
   * Runs on the UI thread with source as the card's root view. The holder's constructor attaches
   * its click listeners only after this returns, so every field used by those listeners is filled
   * first.
   */
  @UiThread
  public DealerListingRecyclerAdapter$ViewHolder_ViewBinding(
      DealerListingRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // A lookup throws, quoting the field name, if the ID is missing from the layout or the view
    // found is not of the given class. A layout edit that drops or retypes a view therefore fails
    // when the card is created, not when the field is first used.
    target.title = Utils.findRequiredViewAsType(source, R.id.listingTitle, "field 'title'", TextView.class);
    target.license = Utils.findRequiredViewAsType(source, R.id.listingLicence, "field 'license'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.listingPrice, "field 'price'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.listingImage, "field 'image'", ImageView.class);
    target.tv_premium_tag = Utils.findRequiredViewAsType(source, R.id.tv_premium_tag, "field 'tv_premium_tag'", TextView.class);
    target.savedCarIcon = Utils.findRequiredViewAsType(source, R.id.savedCarIcon, "field 'savedCarIcon'", ImageView.class);
    target.image_count = Utils.findRequiredViewAsType(source, R.id.image_count, "field 'image_count'", TextView.class);
    target.image_count_layout = Utils.findRequiredViewAsType(source, R.id.image_count_layout, "field 'image_count_layout'", LinearLayout.class);
    // The touch area comes from the front ID, not an ID matching the field name. The adapter's
    // click handler switches on that front ID.
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.front, "field 'touch_view'", CardView.class);
    target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
    target.tv_engine = Utils.findRequiredViewAsType(source, R.id.tv_engine, "field 'tv_engine'", TextView.class);
    target.tv_division = Utils.findRequiredViewAsType(source, R.id.tv_division, "field 'tv_division'", TextView.class);
    // tvCurrentPosition and tvCurrentPositionUpgrade are separate views. The adapter writes the
    // ranking text into one or the other, depending on whether the owner's car is featured.
    target.tvCurrentPosition = Utils.findRequiredViewAsType(source, R.id.tv_current_position, "field 'tvCurrentPosition'", TextView.class);
    target.bumpLayout = Utils.findRequiredViewAsType(source, R.id.bump_layout, "field 'bumpLayout'", LinearLayout.class);
    target.upgradeLayout = Utils.findRequiredViewAsType(source, R.id.upgrade_layout, "field 'upgradeLayout'", LinearLayout.class);
    target.tvCurrentPositionUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_current_position_upgrade, "field 'tvCurrentPositionUpgrade'", TextView.class);
    target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    target.rlSaved = Utils.findRequiredViewAsType(source, R.id.rl_saved, "field 'rlSaved'", RelativeLayout.class);
    target.llCallOption = Utils.findRequiredViewAsType(source, R.id.ll_call_option, "field 'llCallOption'", LinearLayout.class);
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
    target.tv_inspection = Utils.findRequiredViewAsType(source, R.id.tv_inspection, "field 'tv_inspection'", TextView.class);
    target.llInspectionVerified = Utils.findRequiredViewAsType(source, R.id.ll_inspection_verified, "field 'llInspectionVerified'", LinearLayout.class);
    target.llInspectionBy = Utils.findRequiredViewAsType(source, R.id.ll_inspection_by, "field 'llInspectionBy'", LinearLayout.class);
    target.llVerifiedSeller = Utils.findRequiredViewAsType(source, R.id.ll_verified_seller, "field 'llVerifiedSeller'", LinearLayout.class);
    target.tvInspectionBy = Utils.findRequiredViewAsType(source, R.id.tv_inspection_by, "field 'tvInspectionBy'", TextView.class);
    target.tvVerifiedSeller = Utils.findRequiredViewAsType(source, R.id.tv_verified_seller, "field 'tvVerifiedSeller'", TextView.class);
    // The tvSeparator field is read from the tv_separator_seller ID.
    target.tvSeparator = Utils.findRequiredViewAsType(source, R.id.tv_separator_seller, "field 'tvSeparator'", TextView.class);
  }

  /**
   * Nulls every field the constructor set, so the holder keeps no view references afterwards. When
   * a view is added to or removed from the constructor's list, this list must change with it.
   */
  @Override
  @CallSuper
  public void unbind() {
    DealerListingRecyclerAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed per binding; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before the fields are cleared, so even a failure below leaves this
    // binding marked as cleared.
    this.target = null;

    target.title = null;
    target.license = null;
    target.price = null;
    target.image = null;
    target.tv_premium_tag = null;
    target.savedCarIcon = null;
    target.image_count = null;
    target.image_count_layout = null;
    target.touch_view = null;
    target.tv_mileage = null;
    target.tv_engine = null;
    target.tv_division = null;
    target.tvCurrentPosition = null;
    target.bumpLayout = null;
    target.upgradeLayout = null;
    target.tvCurrentPositionUpgrade = null;
    target.rlCall = null;
    target.rlSaved = null;
    target.llCallOption = null;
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
    target.tv_inspection = null;
    target.llInspectionVerified = null;
    target.llInspectionBy = null;
    target.llVerifiedSeller = null;
    target.tvInspectionBy = null;
    target.tvVerifiedSeller = null;
    target.tvSeparator = null;
  }
}
