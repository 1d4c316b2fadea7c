/*
 * Looks up the four views of a recent-car grid cell inside a source view and stores them in a
 * RecentCarsGridAdapter.ViewHolder, then nulls them again on unbind. The constructor must run
 * before the holder's fields are read, and unbind may run only once.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class RecentCarsGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentCarsGridAdapter.ViewHolder target;

  @UiThread
  public RecentCarsGridAdapter$ViewHolder_ViewBinding(RecentCarsGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or the view there has another
    // type, so the cell layout needs all four ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_recent_model, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_recent_price, "field 'price'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_recent_image, "field 'image'", ImageView.class);
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touch_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentCarsGridAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.price = null;
    target.image = null;
    target.touch_view = null;
  }
}
