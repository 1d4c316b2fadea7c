/*
 * Finds the toolbar, the non-swipeable pager and the tab layout of the comparison chooser inside a
 * root view and assigns them to the activity's fields. unbind sets those fields back to null. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. A missing id or wrong view class throws, and a second unbind call throws
 * IllegalStateException.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.custom.views.NonSwipeableViewPager;

public class ChooseBrandModelForComparisonActivity_ViewBinding implements Unbinder {
  private ChooseBrandModelForComparisonActivity target;

  @UiThread
  public ChooseBrandModelForComparisonActivity_ViewBinding(
      ChooseBrandModelForComparisonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBrandModelForComparisonActivity_ViewBinding(
      ChooseBrandModelForComparisonActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBrandModelForComparisonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
