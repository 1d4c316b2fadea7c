/*
 * Wires BrandNewComparisonResultActivity to its layout: it finds the pager and the add button,
 * stores them in the activity's fields and sends button clicks to onClickFabAddButton. unbind
 * reverses this by removing the click listener and clearing the fields.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.custom.views.WrapContentViewPager;

public class BrandNewComparisonResultActivity_ViewBinding implements Unbinder {
  private BrandNewComparisonResultActivity target;

  /**
   * Holds the add button separately so unbind can remove its click listener after the activity
   * field is cleared.
   */
  private View view7f090193;

  @UiThread
  public BrandNewComparisonResultActivity_ViewBinding(BrandNewComparisonResultActivity target) {
    // Looks up views from the whole window, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandNewComparisonResultActivity_ViewBinding(final BrandNewComparisonResultActivity target, View source) {
    this.target = target;

    View view;
    target.vpgResult = Utils.findRequiredViewAsType(source, R.id.vpg_result, "field 'vpgResult'", WrapContentViewPager.class);
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'fabAdd' and method 'onClickFabAddButton'");
    target.fabAdd = Utils.castView(view, R.id.fab_add, "field 'fabAdd'", Button.class);
    view7f090193 = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap opens the picker
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFabAddButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandNewComparisonResultActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpgResult = null;
    target.fabAdd = null;

    view7f090193.setOnClickListener(null);
    view7f090193 = null;
  }
}
