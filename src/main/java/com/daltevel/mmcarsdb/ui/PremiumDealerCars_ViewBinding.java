/*
 * Looks up the six views of PremiumDealerCars by id, assigns them into its fields, and sets those
 * fields to null on unbind. The activity must have set its layout before this runs, because every
 * lookup is required: a missing id or a view of another type throws, with the quoted field
 * description in the message. The fab and txt_see_all_dealers fields are bound here even though
 * the activity code never uses them.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.daltevel.mmcarsdb.R;

public class PremiumDealerCars_ViewBinding implements Unbinder {
  private PremiumDealerCars target;

  @UiThread
  public PremiumDealerCars_ViewBinding(PremiumDealerCars target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumDealerCars_ViewBinding(PremiumDealerCars target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listing_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.listing_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.txt_see_all_dealers = Utils.findRequiredViewAsType(source, R.id.txt_see_all_dealers, "field 'txt_see_all_dealers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumDealerCars target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding views after unbinding.
    target.recyclerView = null;
    target.progressBar = null;
    target.rootLayout = null;
    target.swipeRefreshLayout = null;
    target.fab = null;
    target.txt_see_all_dealers = null;
  }
}
