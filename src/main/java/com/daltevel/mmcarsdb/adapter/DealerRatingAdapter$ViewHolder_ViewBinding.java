/*
 * Connects a DealerRatingAdapter.ViewHolder to the views of one inflated review row, and
 * ButterKnife.bind starts this from the holder's constructor. The constructor fills the holder's
 * four fields by id, and unbind clears them again. Each instance binds one target and can be
 * unbound only once.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class DealerRatingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DealerRatingAdapter.ViewHolder target;

  @UiThread
  public DealerRatingAdapter$ViewHolder_ViewBinding(DealerRatingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the row layout lacks that id,
    // so a layout without one of these views fails when the holder is created, not later when it
    // is bound.
    target.tv_dealer_name = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'tv_dealer_name'", TextView.class);
    target.tv_rating_date = Utils.findRequiredViewAsType(source, R.id.tv_rating_date, "field 'tv_rating_date'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.rb_drealer_rating = Utils.findRequiredViewAsType(source, R.id.rb_drealer_rating, "field 'rb_drealer_rating'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerRatingAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dealer_name = null;
    target.tv_rating_date = null;
    target.tv_comment = null;
    target.rb_drealer_rating = null;
  }
}
