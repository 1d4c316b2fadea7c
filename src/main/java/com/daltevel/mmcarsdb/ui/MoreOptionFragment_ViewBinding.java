/*
 * Looks up the fragment's menu RecyclerView in the inflated layout on construction and clears that
 * field again on unbind, which works once per binding.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

/**
 * Binds the menu list into MoreOptionFragment.
 */
public class MoreOptionFragment_ViewBinding implements Unbinder {
  private MoreOptionFragment target;

  @UiThread
  public MoreOptionFragment_ViewBinding(MoreOptionFragment target, View source) {
    this.target = target;

    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreOptionFragment target = this.target;
    // A second unbind throws here, because the first one sets target to null before clearing the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMore = null;
  }
}
