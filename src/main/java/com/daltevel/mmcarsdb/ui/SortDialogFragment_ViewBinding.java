/*
 * Fills SortDialogFragment's seven TextView fields by looking up each id in the given root view,
 * and unbind sets them back to null. A missing id, or a view that is not a TextView, fails with an
 * error naming the field.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class SortDialogFragment_ViewBinding implements Unbinder {
  private SortDialogFragment target;

  @UiThread
  public SortDialogFragment_ViewBinding(SortDialogFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when a lookup fails.
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDialogFragment target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommend = null;
    target.tvDate = null;
    target.tvPrice = null;
    target.tvYear = null;
    target.tvMileage = null;
    target.tvNew = null;
    target.tvOld = null;
  }
}
