/*
 * Binds the views of BrandNewComparisonActivity to its fields and routes clicks on the add-compare
 * button to onClickBrandNewCompare. The one-argument constructor searches the window's decor view,
 * so the content view must be set first, and any missing required view throws. The unbind method
 * nulls the fields and removes the click listener, and throws if called a second time.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class BrandNewComparisonActivity_ViewBinding implements Unbinder {
  private BrandNewComparisonActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View btnAddCompare;

  @UiThread
  public BrandNewComparisonActivity_ViewBinding(BrandNewComparisonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandNewComparisonActivity_ViewBinding(final BrandNewComparisonActivity target,
      View source) {
    this.target = target;

    // A plain View lookup is enough for the button, since only a click listener is attached to it
    // and no field is assigned.
    View view;
    target.vpgCompareModel = Utils.findRequiredViewAsType(source, R.id.vpg_compare_model, "field 'vpgCompareModel'", ViewPager.class);
    target.ivHotCarOne = Utils.findRequiredViewAsType(source, R.id.iv_hot_car_one, "field 'ivHotCarOne'", ImageView.class);
    target.tvHotCarNameOne = Utils.findRequiredViewAsType(source, R.id.tv_hot_car_name_one, "field 'tvHotCarNameOne'", TextView.class);
    target.ivHotCarTwo = Utils.findRequiredViewAsType(source, R.id.iv_hot_car_two, "field 'ivHotCarTwo'", ImageView.class);
    target.tvHotCarNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_hot_car_name_two, "field 'tvHotCarNameTwo'", TextView.class);
    target.llHotCar = Utils.findRequiredViewAsType(source, R.id.ll_hotcar, "field 'llHotCar'", LinearLayout.class);
    target.llFeatureComparison = Utils.findRequiredViewAsType(source, R.id.ll_feature_comparison, "field 'llFeatureComparison'", LinearLayout.class);
    // The quoted text names the method in the exception thrown when the button id is absent.
    view = Utils.findRequiredView(source, R.id.btn_add_compare, "method 'onClickBrandNewCompare'");
    btnAddCompare = view;
    // The debouncing listener from ButterKnife drops repeated clicks that arrive before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener calls the target captured by the constructor, not this.target, which unbind
        // sets to null.
        target.onClickBrandNewCompare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandNewComparisonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpgCompareModel = null;
    target.ivHotCarOne = null;
    target.tvHotCarNameOne = null;
    target.ivHotCarTwo = null;
    target.tvHotCarNameTwo = null;
    target.llHotCar = null;
    target.llFeatureComparison = null;

    // Removing the listener drops the button's hold on the target activity through the anonymous
    // listener.
    btnAddCompare.setOnClickListener(null);
    btnAddCompare = null;
  }
}
