/*
 * Connects a TopUpAdapter.ViewHolder to its row views. The constructor looks up the four views by
 * id in the source view and writes them straight into the holder's fields, and unbind later sets
 * those fields back to null. ButterKnife.bind in the holder's constructor is what creates this
 * object.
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

public class TopUpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopUpAdapter.ViewHolder target;

  @UiThread
  public TopUpAdapter$ViewHolder_ViewBinding(TopUpAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvCreditAmount = Utils.findRequiredViewAsType(source, R.id.tv_credit_amount, "field 'tvCreditAmount'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touchView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUpAdapter.ViewHolder target = this.target;
    // Bindings can be cleared only once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvCreditAmount = null;
    target.tvDescription = null;
    target.touchView = null;
  }
}
