/*
 * Fills the wallet fragment's twelve view fields from its inflated layout when constructed, and
 * sets the same twelve back to null on unbind so the fragment no longer holds the views.
 * Construction runs on the UI thread, with source being the root of a layout that holds every
 * listed id; unbind may run only once.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

/**
 * Binds the wallet's view fields into MyWalletActivity (a fragment). Each lookup is required.
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here marks a binding already cleared.
   */
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is absent from source or the view found is not of the
    // given class, so a layout edit that drops or retypes one of these views fails when the screen
    // opens rather than later; the quoted string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llBonus = Utils.findRequiredViewAsType(source, R.id.ll_bonus, "field 'llBonus'", LinearLayout.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lbl_total, "field 'lblTotal'", TextView.class);
    target.btnTopUp = Utils.findRequiredViewAsType(source, R.id.btn_top_up, "field 'btnTopUp'", Button.class);
    target.tvBonusExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_bonus_expiry_date, "field 'tvBonusExpiryDate'", TextView.class);
    target.tvExpriyDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpriyDate'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_message_layout, "field 'errorLayout'", RelativeLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvBonusAmount = Utils.findRequiredViewAsType(source, R.id.tv_bonus_amount, "field 'tvBonusAmount'", TextView.class);
    target.tvAmountExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_amount_expiry_date, "field 'tvAmountExpiryDate'", TextView.class);
    target.tvCreditAmount = Utils.findRequiredViewAsType(source, R.id.tv_credit_amount, "field 'tvCreditAmount'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.llBonus = null;
    target.lblTotal = null;
    target.btnTopUp = null;
    target.tvBonusExpiryDate = null;
    target.tvExpriyDate = null;
    target.errorLayout = null;
    target.tvAmount = null;
    target.tvBonusAmount = null;
    target.tvAmountExpiryDate = null;
    target.tvCreditAmount = null;
    target.rootLayout = null;
  }
}
