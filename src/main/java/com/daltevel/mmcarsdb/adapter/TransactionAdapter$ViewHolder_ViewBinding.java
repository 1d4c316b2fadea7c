/*
 * Connects a TransactionAdapter.ViewHolder to its row views. The constructor finds the five views
 * by id in the source view and writes them into the holder's fields, failing if any is missing or
 * has another type. unbind sets all five back to null. This object is created through
 * ButterKnife.bind in the holder's constructor, so transaction_item_layout must keep these ids.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class TransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionAdapter.ViewHolder target;

  @UiThread
  public TransactionAdapter$ViewHolder_ViewBinding(TransactionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touchView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionAdapter.ViewHolder target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCredit = null;
    target.tvBalance = null;
    target.tvOrderType = null;
    target.tvDate = null;
    target.touchView = null;
  }
}
