/*
 * Connects a DealersRecyclerAdapter.ViewHolder to the name, description, thumbnail and clickable
 * card of one dealer row. ButterKnife.bind runs this constructor from the holder's constructor,
 * and unbind clears the same four fields. Each instance serves one target and can be unbound only
 * once.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class DealersRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DealersRecyclerAdapter.ViewHolder target;

  @UiThread
  public DealersRecyclerAdapter$ViewHolder_ViewBinding(DealersRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txt_dealer_name = Utils.findRequiredViewAsType(source, R.id.txt_dealer_name, "field 'txt_dealer_name'", TextView.class);
    target.txt_dealer_desc = Utils.findRequiredViewAsType(source, R.id.txt_dealer_desc, "field 'txt_dealer_desc'", TextView.class);
    target.img_dealer = Utils.findRequiredViewAsType(source, R.id.img_dealer, "field 'img_dealer'", ImageView.class);
    // touch_view has to be filled here, because the holder's constructor attaches its click
    // listener to it right after binding.
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touch_view'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealersRecyclerAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_dealer_name = null;
    target.txt_dealer_desc = null;
    target.img_dealer = null;
    target.touch_view = null;
  }
}
