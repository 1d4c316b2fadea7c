/*
 * Holds a fragment's RecyclerView reference. The constructor looks the view up in the inflated
 * layout and assigns it to the fragment. unbind clears both that field and its own target.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class BrandForCarCompareFragment_ViewBinding implements Unbinder {
  private BrandForCarCompareFragment target;

  @UiThread
  public BrandForCarCompareFragment_ViewBinding(BrandForCarCompareFragment target, View source) {
    this.target = target;

    // Looks up rv_brand in the inflated view and casts it to RecyclerView, then assigns it to the
    // fragment's field.
    target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandForCarCompareFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBrand = null;
  }
}
