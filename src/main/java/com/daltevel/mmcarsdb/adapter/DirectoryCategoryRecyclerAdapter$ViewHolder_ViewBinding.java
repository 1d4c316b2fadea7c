/*
 * Connects a DirectoryCategoryRecyclerAdapter.ViewHolder to its category name text and its
 * clickable card. The constructor fills both fields from the row view and unbind clears them.
 * ButterKnife.bind runs the constructor from the holder, and unbind can run only once per
 * instance.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class DirectoryCategoryRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DirectoryCategoryRecyclerAdapter.ViewHolder target;

  @UiThread
  public DirectoryCategoryRecyclerAdapter$ViewHolder_ViewBinding(
      DirectoryCategoryRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing category_name or touch_view id throws IllegalStateException naming the field when
    // the holder is created.
    target.name = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'name'", TextView.class);
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touch_view'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectoryCategoryRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.touch_view = null;
  }
}
