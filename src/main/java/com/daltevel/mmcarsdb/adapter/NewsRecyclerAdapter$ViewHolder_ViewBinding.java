/*
 * Finds the four views of a news row by id inside the given root view and stores them in the
 * holder's fields, and unbind sets them back to null. Each lookup throws if its id is missing or
 * the view has another type, so the holder's fields are only usable once the constructor returns.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class NewsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsRecyclerAdapter.ViewHolder target;

  @UiThread
  public NewsRecyclerAdapter$ViewHolder_ViewBinding(NewsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
    target.posted = Utils.findRequiredViewAsType(source, R.id.news_posted, "field 'posted'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'image'", ImageView.class);
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touch_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsRecyclerAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.posted = null;
    target.image = null;
    target.touch_view = null;
  }
}
