/*
 * Sets the dealer ViewHolder's one name field from the item view by id, and clears it on unbind.
 * The lookup is required and throws with the field name if the view is missing or is not a
 * TextView.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class BrandnewDealerRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandnewDealerRecyclerAdapter.ViewHolder target;

  @UiThread
  public BrandnewDealerRecyclerAdapter$ViewHolder_ViewBinding(
      BrandnewDealerRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // This is the holder's only bound view.
    target.tvDealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'tvDealerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandnewDealerRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDealerName = null;
  }
}
