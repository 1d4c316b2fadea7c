/*
 * Connects a DetailListingHeaderImageRecyclerAdapter.ViewHolder to its header image and to the
 * overlay icon shown on video and panorama rows. ButterKnife.bind runs this constructor from the
 * holder's constructor, and unbind clears both fields. Each instance can be unbound only once.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class DetailListingHeaderImageRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailListingHeaderImageRecyclerAdapter.ViewHolder target;

  @UiThread
  public DetailListingHeaderImageRecyclerAdapter$ViewHolder_ViewBinding(DetailListingHeaderImageRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ivHeaderImage has to be bound before the holder's constructor attaches its click listener to
    // it.
    target.ivHeaderImage = Utils.findRequiredViewAsType(source, R.id.iv_header_image, "field 'ivHeaderImage'", ImageView.class);
    target.ivCoverIcon = Utils.findRequiredViewAsType(source, R.id.iv_cover_icon, "field 'ivCoverIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailListingHeaderImageRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderImage = null;
    target.ivCoverIcon = null;
  }
}
