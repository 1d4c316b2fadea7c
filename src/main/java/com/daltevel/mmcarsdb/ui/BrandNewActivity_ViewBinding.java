/*
 * Attaches the views of BrandNewActivity's layout to that activity's fields and later detaches
 * them. The one-argument constructor searches the window's decor view, so the activity's content
 * view must already be set when binding happens. Each lookup is required: a missing id or a view
 * of the wrong class makes the constructor throw. The unbind method nulls every field it filled
 * and may run once per binding; a second call throws IllegalStateException.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

import me.relex.circleindicator.CircleIndicator;

public class BrandNewActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and uses that null to detect a repeated call.
   */
  private BrandNewActivity target;

  @UiThread
  public BrandNewActivity_ViewBinding(BrandNewActivity target) {
    // Uses the whole window as the search root, so every id below must be present anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandNewActivity_ViewBinding(BrandNewActivity target, View source) {
    // Keeps the target so unbind can clear the same fields later.
    this.target = target;

    // Each ButterKnife lookup finds the view by id and casts it to the given class. The quoted
    // text names the field in the exception thrown when the view is absent.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchBrandModel = Utils.findRequiredViewAsType(source, R.id.ll_search_brand_model, "field 'llSearchBrandModel'", LinearLayout.class);
    target.vpgBuyOnCarsDB = Utils.findRequiredViewAsType(source, R.id.vpg_buy_on_carsDb, "field 'vpgBuyOnCarsDB'", ViewPager.class);
    target.indicatorCarsDB = Utils.findRequiredViewAsType(source, R.id.indicator_carsDb, "field 'indicatorCarsDB'", CircleIndicator.class);
    target.llViewMore = Utils.findRequiredViewAsType(source, R.id.ll_view_more, "field 'llViewMore'", LinearLayout.class);
    target.llCompare = Utils.findRequiredViewAsType(source, R.id.ll_compare, "field 'llCompare'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Two of these fields use snake_case names; the binding must match the activity's field names
    // exactly, whatever their style.
    target.vpg_test_drive_models = Utils.findRequiredViewAsType(source, R.id.vpg_test_drive_models, "field 'vpg_test_drive_models'", ViewPager.class);
    target.circle_indicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circle_indicator'", CircleIndicator.class);
    target.rvBrandNew = Utils.findRequiredViewAsType(source, R.id.rv_brand_new, "field 'rvBrandNew'", RecyclerView.class);
    target.llSearchSuggestion = Utils.findRequiredViewAsType(source, R.id.ll_search_suggestion, "field 'llSearchSuggestion'", LinearLayout.class);
    target.mRecyclerViewBrandNew = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewBrandNew, "field 'mRecyclerViewBrandNew'", RecyclerView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llTestDriveOffer = Utils.findRequiredViewAsType(source, R.id.ll_test_drive_offer, "field 'llTestDriveOffer'", LinearLayout.class);
    target.vpg_featured_models = Utils.findRequiredViewAsType(source, R.id.vpg_featured_models, "field 'vpg_featured_models'", ViewPager.class);
    target.circle_indicator_featured = Utils.findRequiredViewAsType(source, R.id.circle_indicator_featured, "field 'circle_indicator_featured'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local first, so the null check and the clearing below act on the same
    // reference.
    BrandNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail fast instead of
    // clearing twice.
    this.target = null;

    // Nulling each view lets the activity drop its references to the view tree once it is unbound.
    target.rootLayout = null;
    target.etSearch = null;
    target.llSearchBrandModel = null;
    target.vpgBuyOnCarsDB = null;
    target.indicatorCarsDB = null;
    target.llViewMore = null;
    target.llCompare = null;
    target.progressBar = null;
    target.vpg_test_drive_models = null;
    target.circle_indicator = null;
    target.rvBrandNew = null;
    target.llSearchSuggestion = null;
    target.mRecyclerViewBrandNew = null;
    target.tvSearch = null;
    target.llTestDriveOffer = null;
    target.vpg_featured_models = null;
    target.circle_indicator_featured = null;
  }
}
