/*
 * Finds the message text, root layout and report edit field of a report row inside a source view
 * and stores them in a ReportRecyclerAdapter.ViewHolder. unbind nulls the three fields and throws
 * if called again.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class ReportRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportRecyclerAdapter.ViewHolder target;

  @UiThread
  public ReportRecyclerAdapter$ViewHolder_ViewBinding(ReportRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    // tv_report must be an EditText in the row layout, or this lookup throws and the row cannot be
    // built.
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.root_view = null;
    target.tvReport = null;
  }
}
