/*
 * Binds SellOptionsFragment's card, recycler and container fields from its inflated view and
 * routes clicks on the close image to clickCloseImageButton. unbind clears those fields and the
 * listener, and throws if the binding was already cleared.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class SellOptionsFragment_ViewBinding implements Unbinder {
  private SellOptionsFragment target;

  /**
   * Kept because the fragment has no field for the close image, so this is the only reference
   * unbind can use to remove the click listener.
   */
  private View imgCloseView;

  @UiThread
  public SellOptionsFragment_ViewBinding(final SellOptionsFragment target, View source) {
    this.target = target;

    View view;
    target.cvSellAssist = Utils.findRequiredViewAsType(source, R.id.cv_sell_assist, "field 'cvSellAssist'", CardView.class);
    target.cvSellMyself = Utils.findRequiredViewAsType(source, R.id.cv_sell_myself, "field 'cvSellMyself'", CardView.class);
    target.rvSellType = Utils.findRequiredViewAsType(source, R.id.rv_sell_type, "field 'rvSellType'", RecyclerView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.rlSellType = Utils.findRequiredViewAsType(source, R.id.rl_sell_type, "field 'rlSellType'", RelativeLayout.class);
    // Only the method is named in the error text, since this view is looked up just to attach the
    // click handler and is never assigned to a field.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clickCloseImageButton'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseImageButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellOptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject any repeated unbind.
    this.target = null;

    target.cvSellAssist = null;
    target.cvSellMyself = null;
    target.rvSellType = null;
    target.llContainer = null;
    target.rlSellType = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
