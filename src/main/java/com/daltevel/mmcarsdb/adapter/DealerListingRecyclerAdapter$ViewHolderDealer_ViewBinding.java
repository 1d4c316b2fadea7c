/*
 * Wires the header row's three views to its holder, then clears them again. The constructor looks
 * up each view by ID in the inflated row and stores it in the holder's field. unbind nulls those
 * fields and may run only once.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class DealerListingRecyclerAdapter$ViewHolderDealer_ViewBinding implements Unbinder {
  private DealerListingRecyclerAdapter.ViewHolderDealer target;

  @UiThread
  public DealerListingRecyclerAdapter$ViewHolderDealer_ViewBinding(
      DealerListingRecyclerAdapter.ViewHolderDealer target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the ID or the view has another
    // class.
    target.btn_become_dealer = Utils.findRequiredViewAsType(source, R.id.btn_become_dealer, "field 'btn_become_dealer'", Button.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
    target.txt_no_listings = Utils.findRequiredViewAsType(source, R.id.txt_no_listings, "field 'txt_no_listings'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerListingRecyclerAdapter.ViewHolderDealer target = this.target;
    // A second call ends here, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_become_dealer = null;
    target.cardView = null;
    target.txt_no_listings = null;
  }
}
