/*
 * Binds the four views that ListingFragment uses, by resource id, and clears them again. The
 * constructor looks each one up in the inflated fragment view and stores it in the fragment's
 * package-visible field. unbind sets those fields to null, and because it clears its own target
 * first, a second call throws IllegalStateException.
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

public class ListingFragment_ViewBinding implements Unbinder {
  private ListingFragment target;

  @UiThread
  public ListingFragment_ViewBinding(ListingFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout change
    // shows up at bind time rather than as a null field later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listing_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.listing_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.rootLayout = null;
    target.swipeRefreshLayout = null;
  }
}
