/*
 * Looks up the views of the car price result screen inside a root view, stores each one in a field
 * of the activity, and connects three buttons to activity methods. unbind undoes all of it. The
 * one-argument constructor searches the activity window's decor view, so the activity's content
 * must already be set. Each lookup throws if the id is absent or the view has a different class.
 * Clicks go through a debouncing listener, and the button views are kept here so unbind can detach
 * their listeners after the activity fields are cleared.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class CarPriceResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. A null value means the binding is already cleared, and
   * unbind checks for that.
   */
  private CarPriceResultActivity target;

  /**
   * The three clickable views are kept in this object rather than read back from the activity. The
   * recalculate button has no activity field at all, so this is the only place unbind can find it.
   */
  private View btnMmkView;
  private View btnUsdView;
  private View btnRecalculateView;

  @UiThread
  public CarPriceResultActivity_ViewBinding(CarPriceResultActivity target) {
    // Searches the whole window, so setContentView must have run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarPriceResultActivity_ViewBinding(final CarPriceResultActivity target, View source) {
    this.target = target;

    // Each required lookup throws if source has no view with this id, or if the view is not of the
    // given class. The quoted text only appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotalKyat = Utils.findRequiredViewAsType(source, R.id.tv_total_kyat, "field 'tvTotalKyat'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.costLabel = Utils.findRequiredViewAsType(source, R.id.cost_label, "field 'costLabel'", TextView.class);
    target.incometaxLabel = Utils.findRequiredViewAsType(source, R.id.incometax_label, "field 'incometaxLabel'", TextView.class);
    target.customtaxLabel = Utils.findRequiredViewAsType(source, R.id.customtax_label, "field 'customtaxLabel'", TextView.class);
    target.specialCommercialtaxLabel = Utils.findRequiredViewAsType(source, R.id.special_commercial_tax_label, "field 'specialCommercialtaxLabel'", TextView.class);
    target.commercialtaxLabel = Utils.findRequiredViewAsType(source, R.id.commercial_tax_label, "field 'commercialtaxLabel'", TextView.class);
    target.knntaxLabel = Utils.findRequiredViewAsType(source, R.id.knn_tax_label, "field 'knntaxLabel'", TextView.class);
    View view;
    // The same view fills target.btnMMK and also gets the click handler, so the description names
    // both the field and the method for any error.
    view = Utils.findRequiredView(source, R.id.btn_mmk, "field 'btnMMK' and method 'mmkClick'");
    target.btnMMK = Utils.castView(view, R.id.btn_mmk, "field 'btnMMK'", Button.class);
    btnMmkView = view;
    // The anonymous listener captures the final constructor parameter, not this.target. It keeps
    // calling the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mmkClick();
      }
    });
    // The USD button follows the same pattern as MMK: one lookup serves both the field and the
    // usdClick handler.
    view = Utils.findRequiredView(source, R.id.btn_usd, "field 'btnUSD' and method 'usdClick'");
    target.btnUSD = Utils.castView(view, R.id.btn_usd, "field 'btnUSD'", Button.class);
    btnUsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.usdClick();
      }
    });
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvIncometax = Utils.findRequiredViewAsType(source, R.id.tv_incometax, "field 'tvIncometax'", TextView.class);
    target.tvCustomtax = Utils.findRequiredViewAsType(source, R.id.tv_custom_tax, "field 'tvCustomtax'", TextView.class);
    target.lblCustomTax = Utils.findRequiredViewAsType(source, R.id.lbl_custom_tax, "field 'lblCustomTax'", TextView.class);
    target.tvSpecialCommercialTax = Utils.findRequiredViewAsType(source, R.id.tv_special_commercial_tax, "field 'tvSpecialCommercialTax'", TextView.class);
    target.lblSpecialCommercialTax = Utils.findRequiredViewAsType(source, R.id.lbl_special_commercial_tax, "field 'lblSpecialCommercialTax'", TextView.class);
    target.tvKnnTax = Utils.findRequiredViewAsType(source, R.id.tv_knn_tax, "field 'tvKnnTax'", TextView.class);
    target.lblKnnTax = Utils.findRequiredViewAsType(source, R.id.lbl_knn_tax, "field 'lblKnnTax'", TextView.class);
    target.tvCommercialTax = Utils.findRequiredViewAsType(source, R.id.tv_commercial_tax, "field 'tvCommercialTax'", TextView.class);
    target.lblCommercialTax = Utils.findRequiredViewAsType(source, R.id.lbl_commercial_tax, "field 'lblCommercialTax'", TextView.class);
    target.llIncomeTax = Utils.findRequiredViewAsType(source, R.id.ll_income_tax, "field 'llIncomeTax'", LinearLayout.class);
    target.separatorIncomeTax = Utils.findRequiredViewAsType(source, R.id.separator_incometax, "field 'separatorIncomeTax'", TextView.class);
    target.plussign = Utils.findRequiredViewAsType(source, R.id.plussign, "field 'plussign'", TextView.class);
    target.incomeTitle = Utils.findRequiredViewAsType(source, R.id.incometitle, "field 'incomeTitle'", TextView.class);
    target.llCost = Utils.findRequiredViewAsType(source, R.id.ll_cost, "field 'llCost'", LinearLayout.class);
    target.separatorCost = Utils.findRequiredViewAsType(source, R.id.separator_cost, "field 'separatorCost'", TextView.class);
    target.lblIncomeTax = Utils.findRequiredViewAsType(source, R.id.lbl_income_tax, "field 'lblIncomeTax'", TextView.class);
    // This button is bound only for its click, and the clicked view is passed on to recalculate.
    view = Utils.findRequiredView(source, R.id.btn_recalculate, "method 'recalculate'");
    btnRecalculateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recalculate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first, so this.target can be nulled at once while the activity
    // fields are still reachable. A second unbind call throws.
    CarPriceResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding views of the layout once unbound.
    target.toolbar = null;
    target.tvTotalKyat = null;
    target.tvTotal = null;
    target.costLabel = null;
    target.incometaxLabel = null;
    target.customtaxLabel = null;
    target.specialCommercialtaxLabel = null;
    target.commercialtaxLabel = null;
    target.knntaxLabel = null;
    target.btnMMK = null;
    target.btnUSD = null;
    target.tvCost = null;
    target.tvIncometax = null;
    target.tvCustomtax = null;
    target.lblCustomTax = null;
    target.tvSpecialCommercialTax = null;
    target.lblSpecialCommercialTax = null;
    target.tvKnnTax = null;
    target.lblKnnTax = null;
    target.tvCommercialTax = null;
    target.lblCommercialTax = null;
    target.llIncomeTax = null;
    target.separatorIncomeTax = null;
    target.plussign = null;
    target.incomeTitle = null;
    target.llCost = null;
    target.separatorCost = null;
    target.lblIncomeTax = null;

    // Each listener still holds the activity captured in the constructor. Clearing them removes
    // that link from the views back to the activity before the stored views are dropped.
    btnMmkView.setOnClickListener(null);
    btnMmkView = null;
    btnUsdView.setOnClickListener(null);
    btnUsdView = null;
    btnRecalculateView.setOnClickListener(null);
    btnRecalculateView = null;
  }
}
