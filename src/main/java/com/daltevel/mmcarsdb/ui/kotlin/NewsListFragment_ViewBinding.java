/*
 * Looks up the fragment's four views inside a given root view and stores them on NewsListFragment,
 * then nulls them on unbind so the fragment keeps no view references. Unlike the activity binder,
 * the caller must always pass the root view.
 */
package com.daltevel.mmcarsdb.ui.kotlin;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public final class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  /**
   * source should be the root of the fragment's inflated layout, and every id below must exist in
   * it or the lookup throws.
   */
  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.rvNewsList = Utils.findRequiredViewAsType(source, R.id.rvNewsList, "field 'rvNewsList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.pbMainLoading = Utils.findRequiredViewAsType(source, R.id.pb_main_loading, "field 'pbMainLoading'", ProgressBar.class);
    target.txtErrorMsg = Utils.findRequiredViewAsType(source, R.id.txt_error_msg, "field 'txtErrorMsg'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    NewsListFragment target = this.target;
    // Same one-shot rule as the activity binder: calling unbind after unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewsList = null;
    target.swipeRefreshLayout = null;
    target.pbMainLoading = null;
    target.txtErrorMsg = null;
  }
}
