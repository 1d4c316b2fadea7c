/*
 * Wires an OrdersAdapter.ViewHolder to its row layout: the constructor looks up each required view
 * by id under the source view and stores it in the matching holder field, and unbind clears those
 * fields. The quoted field name in each lookup is used in the message of the exception ButterKnife
 * throws when a view is missing or has another class.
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

public class OrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrdersAdapter.ViewHolder target;

  @UiThread
  public OrdersAdapter$ViewHolder_ViewBinding(OrdersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup must succeed, so the row layout must contain all seven ids with views of the
    // stated classes or construction throws.
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touch_view'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'title'", TextView.class);
    target.method = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'method'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'status'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'quantity'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'type'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.touch_view = null;
    target.title = null;
    target.method = null;
    target.status = null;
    target.quantity = null;
    target.type = null;
    target.amount = null;
  }
}
