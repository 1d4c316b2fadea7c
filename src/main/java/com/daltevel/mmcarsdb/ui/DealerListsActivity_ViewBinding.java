/*
 * Binds the six annotated views of DealerListsActivity by id under a root view and writes them
 * into the activity's fields. unbind nulls those fields again. The one-argument constructor
 * searches the activity window's decor view, so it only finds views after the content layout has
 * been set. The activity's onCreate binds right after setContentView.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class DealerListsActivity_ViewBinding implements Unbinder {
  private DealerListsActivity target;

  @UiThread
  public DealerListsActivity_ViewBinding(DealerListsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerListsActivity_ViewBinding(DealerListsActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if the id is missing from the layout
    // or belongs to a view of another class, so binding fails at once instead of leaving a null
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listing_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.listing_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerListsActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.rootLayout = null;
    target.edtSearch = null;
    target.mToolbar = null;
    target.swipeRefreshLayout = null;
  }
}
