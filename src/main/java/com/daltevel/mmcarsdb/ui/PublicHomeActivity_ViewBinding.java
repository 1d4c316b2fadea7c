/*
 * Fills PublicHomeActivity's navigationView and toolbar by looking up their ids under a root view,
 * which is the window's decor view by default. unbind clears both fields again and may succeed
 * only once.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.daltevel.mmcarsdb.R;

public class PublicHomeActivity_ViewBinding implements Unbinder {
  private PublicHomeActivity target;

  @UiThread
  public PublicHomeActivity_ViewBinding(PublicHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicHomeActivity_ViewBinding(PublicHomeActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", BottomNavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above.
    this.target = null;

    target.navigationView = null;
    target.toolbar = null;
  }
}
