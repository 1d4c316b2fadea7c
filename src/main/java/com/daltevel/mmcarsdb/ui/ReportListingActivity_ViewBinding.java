/*
 * Connects ReportListingActivity's list and submit button to its fields and clears them in unbind,
 * through ButterKnife's Unbinder. A missing or wrongly typed view makes construction throw, and a
 * second unbind throws IllegalStateException.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class ReportListingActivity_ViewBinding implements Unbinder {
  private ReportListingActivity target;

  @UiThread
  public ReportListingActivity_ViewBinding(ReportListingActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportListingActivity_ViewBinding(ReportListingActivity target, View source) {
    this.target = target;

    target.rlReport = Utils.findRequiredViewAsType(source, R.id.rl_report, "field 'rlReport'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference is what makes a repeated unbind fail the check above.
    this.target = null;

    target.rlReport = null;
    target.btnSubmit = null;
  }
}
