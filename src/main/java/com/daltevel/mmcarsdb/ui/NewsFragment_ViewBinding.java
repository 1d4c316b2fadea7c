/*
 * Links NewsFragment's four view fields to the matching views in an inflated layout by id, and
 * clears them again on unbind.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Each lookup finds the id in source and casts it to the field's type; the quoted field name
   * goes into the error raised when the view is missing.
   */
  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listing_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.listing_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Nulls target first, so a second unbind throws; clearing the fields drops the fragment's
   * references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.rootLayout = null;
    target.swipeRefreshLayout = null;
  }
}
