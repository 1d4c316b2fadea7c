/*
 * Connects the views of an inflated dashboard layout to DashboardFragment's fields and wires
 * img_close to clickCloseImageButton. The constructor looks up each view by id, checks its type
 * and assigns it to the matching field on target. unbind clears those fields and the listener, and
 * it may run only once per binding.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.custom.views.InfiniteViewPager;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared.
   */
  private DashboardFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View imgCloseView;

  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error quoting the given field description when the id
    // is missing or the view has another type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.rl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
    target.img_photo = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'img_photo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_seller_type = Utils.findRequiredViewAsType(source, R.id.tv_seller_type, "field 'tv_seller_type'", TextView.class);
    target.vpg_customer_say = Utils.findRequiredViewAsType(source, R.id.vpg_customer_say, "field 'vpg_customer_say'", InfiniteViewPager.class);
    target.rl_inventory = Utils.findRequiredViewAsType(source, R.id.rl_inventory, "field 'rl_inventory'", RelativeLayout.class);
    target.rl_sell_your_car = Utils.findRequiredViewAsType(source, R.id.rl_sell_your_car, "field 'rl_sell_your_car'", RelativeLayout.class);
    target.rl_savedcars = Utils.findRequiredViewAsType(source, R.id.rl_savedcars, "field 'rl_savedcars'", RelativeLayout.class);
    target.img_edit_profile = Utils.findRequiredViewAsType(source, R.id.img_edit_profile, "field 'img_edit_profile'", ImageView.class);
    target.rl_orders = Utils.findRequiredViewAsType(source, R.id.rl_orders, "field 'rl_orders'", RelativeLayout.class);
    target.rl_wallet = Utils.findRequiredViewAsType(source, R.id.rl_wallet, "field 'rl_wallet'", RelativeLayout.class);
    target.tvContactInfo = Utils.findRequiredViewAsType(source, R.id.tv_contact_info, "field 'tvContactInfo'", TextView.class);
    target.rl_save_search = Utils.findRequiredViewAsType(source, R.id.rl_save_search, "field 'rl_save_search'", RelativeLayout.class);
    target.rvSellType = Utils.findRequiredViewAsType(source, R.id.rv_sell_type, "field 'rvSellType'", RecyclerView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.cvSellAssist = Utils.findRequiredViewAsType(source, R.id.cv_sell_assist, "field 'cvSellAssist'", CardView.class);
    target.cvSellMyself = Utils.findRequiredViewAsType(source, R.id.cv_sell_myself, "field 'cvSellMyself'", CardView.class);
    target.rlSellType = Utils.findRequiredViewAsType(source, R.id.rl_sell_type, "field 'rlSellType'", RelativeLayout.class);
    View view;
    // The description names the method so that a missing img_close gives a clear error.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clickCloseImageButton'");
    imgCloseView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so clickCloseImageButton runs once
    // per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseImageButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, which keeps unbind single-use.
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views that belong to the destroyed
    // layout.
    target.rootLayout = null;
    target.rl_user_info = null;
    target.img_photo = null;
    target.tv_name = null;
    target.tv_seller_type = null;
    target.vpg_customer_say = null;
    target.rl_inventory = null;
    target.rl_sell_your_car = null;
    target.rl_savedcars = null;
    target.img_edit_profile = null;
    target.rl_orders = null;
    target.rl_wallet = null;
    target.tvContactInfo = null;
    target.rl_save_search = null;
    target.rvSellType = null;
    target.llContainer = null;
    target.cvSellAssist = null;
    target.cvSellMyself = null;
    target.rlSellType = null;

    // Removing the listener cuts the link from img_close back to the fragment.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
