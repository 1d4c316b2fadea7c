/*
 * Connects the five view fields of a ListingRecentAdapter.ViewHolder to the views of its row and
 * later drops them again. The constructor looks each view up by id under the source view. unbind
 * clears the fields and may be called only once per binding.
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

public class ListingRecentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListingRecentAdapter.ViewHolder target;

  @UiThread
  public ListingRecentAdapter$ViewHolder_ViewBinding(ListingRecentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws if its id is missing or the view has another class; the quoted text names
    // the field in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.listingTitle, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.listingPrice, "field 'price'", TextView.class);
    target.licence = Utils.findRequiredViewAsType(source, R.id.listingLicence, "field 'licence'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.listingImage, "field 'image'", ImageView.class);
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touch_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListingRecentAdapter.ViewHolder target = this.target;
    // After the first unbind target is null, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.price = null;
    target.licence = null;
    target.image = null;
    target.touch_view = null;
  }
}
