/*
 * The one-argument constructor takes the activity's window decor view as the lookup root, so it
 * only works once the content view is set. Fields are written straight onto the activity, so they
 * must not be private there. unbind nulls the same fields the constructor set and drops its own
 * reference first, so a second call fails fast instead of silently passing.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

/**
 * Binds AlgoliaSearch's view fields. Each lookup is required, so a missing id or a view of
 * another type throws.
 */
public class AlgoliaSearch_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check in unbind relies on this to detect a second call.
   */
  private AlgoliaSearch target;

  @UiThread
  public AlgoliaSearch_ViewBinding(AlgoliaSearch target) {
    // getDecorView covers the whole window, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlgoliaSearch_ViewBinding(AlgoliaSearch target, View source) {
    // Stored only so unbind can clear the same fields later.
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rlSort = Utils.findRequiredViewAsType(source, R.id.rl_sort, "field 'rlSort'", RelativeLayout.class);
    target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'rlFilter'", RelativeLayout.class);
    target.error_message_layout = Utils.findRequiredViewAsType(source, R.id.error_message_layout, "field 'error_message_layout'", RelativeLayout.class);
    target.error_message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.llFilterAndSort = Utils.findRequiredViewAsType(source, R.id.ll_filter_and_sort, "field 'llFilterAndSort'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.listing_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listing_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.fabSavedSearch = Utils.findRequiredViewAsType(source, R.id.fab_saved_search, "field 'fabSavedSearch'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlgoliaSearch target = this.target;
    // A second unbind call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so the binding stops holding the activity even if a later
    // line throws.
    this.target = null;

    target.mToolbar = null;
    target.rlSort = null;
    target.rlFilter = null;
    target.error_message_layout = null;
    target.error_message = null;
    target.rootLayout = null;
    target.llFilterAndSort = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.fabSavedSearch = null;
  }
}
