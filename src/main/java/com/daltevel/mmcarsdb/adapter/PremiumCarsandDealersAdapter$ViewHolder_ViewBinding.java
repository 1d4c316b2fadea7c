/*
 * Connects a PremiumCarsandDealersAdapter.ViewHolder to its item layout. The constructor fetches
 * eight views by id under the source view, checks that each has the expected class, and stores it
 * in the holder. unbind then drops those references and the holder. The quoted field names appear
 * only in the exception ButterKnife throws when an id is missing or its view has another class.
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

public class PremiumCarsandDealersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PremiumCarsandDealersAdapter.ViewHolder target;

  @UiThread
  public PremiumCarsandDealersAdapter$ViewHolder_ViewBinding(PremiumCarsandDealersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The layout must contain every id here, including both the listing container and the
    // load-more row, because the adapter uses this one layout for listing rows and for the
    // load-more row.
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'tvDealerName'", TextView.class);
    target.tvPremium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'tvPremium'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.listingImage, "field 'image'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_premium_cars_dealer, "field 'rlContainer'", RelativeLayout.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_load_more, "field 'llLoadMore'", LinearLayout.class);
    // The card with id front is the view that the holder later makes clickable.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.front, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumCarsandDealersAdapter.ViewHolder target = this.target;
    // Throws on a second call, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel = null;
    target.tvPrice = null;
    target.tvDealerName = null;
    target.tvPremium = null;
    target.image = null;
    target.rlContainer = null;
    target.llLoadMore = null;
    target.cardView = null;
  }
}
