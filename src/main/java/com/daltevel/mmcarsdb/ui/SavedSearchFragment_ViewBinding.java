/*
 * Connects SavedSearchFragment's bound fields and two click handlers to the views of its inflated
 * layout, and undoes all of it in unbind. Each lookup throws if the id is absent or the view has
 * the wrong type, naming the field and, for buttons, the method in the message. The two button
 * views are also kept in view7f0900ae and view7f0900c0, so unbind can remove their listeners after
 * the fragment's own fields are nulled. Clicks pass through DebouncingOnClickListener, which
 * ignores rapid repeat clicks, and then call onClickLoginButton or onClickSavedSearchButton.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class SavedSearchFragment_ViewBinding implements Unbinder {
  private SavedSearchFragment target;

  private View view7f0900ae;

  private View view7f0900c0;

  @UiThread
  public SavedSearchFragment_ViewBinding(final SavedSearchFragment target, View source) {
    this.target = target;

    // One local is reused for both buttons; each view is copied to its own field before the next
    // lookup overwrites it.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listing_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.listing_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.error_message_layout = Utils.findRequiredViewAsType(source, R.id.error_message_layout, "field 'error_message_layout'", RelativeLayout.class);
    target.error_message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);
    target.login_message_layout = Utils.findRequiredViewAsType(source, R.id.login_message_layout, "field 'login_message_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClickLoginButton'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_saved_search, "field 'btn_saved_search' and method 'onClickSavedSearchButton'");
    target.btn_saved_search = Utils.castView(view, R.id.btn_saved_search, "field 'btn_saved_search'", Button.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSavedSearchButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedSearchFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.rootLayout = null;
    target.swipeRefreshLayout = null;
    target.error_message_layout = null;
    target.error_message = null;
    target.login_message_layout = null;
    target.btn_login = null;
    target.btn_saved_search = null;

    // Removing the listeners keeps the buttons from calling into the fragment after unbinding,
    // even if the views outlive the binding.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
  }
}
