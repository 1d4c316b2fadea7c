/*
 * The constructor takes an explicit root view, the fragment's inflated layout. Each lookup is
 * required, so a missing id or a view of the wrong type throws. The button's listener is a
 * DebouncingOnClickListener, which drops taps that come in quick succession before the first has
 * been handled. unbind clears every field and detaches that listener, because the listener holds
 * the fragment.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

/**
 * Binds the calculator's fields into the fragment and sends taps on btn_calculate to calculate.
 */
public class CarPriceCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private CarPriceCalculatorFragment target;

  /**
   * btn_calculate has no field on the target, so only this reference lets unbind reach it.
   */
  private View btnCalculateView;

  @UiThread
  public CarPriceCalculatorFragment_ViewBinding(final CarPriceCalculatorFragment target, View source) {
    this.target = target;

    // A temporary variable, reused only for the button lookup below.
    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.txt_engine_power = Utils.findRequiredViewAsType(source, R.id.txt_engine_power, "field 'txt_engine_power'", EditText.class);
    target.txt_actual_cif = Utils.findRequiredViewAsType(source, R.id.txt_actual_cif, "field 'txt_actual_cif'", EditText.class);
    target.txt_exchange_rate = Utils.findRequiredViewAsType(source, R.id.txt_exchange_rate, "field 'txt_exchange_rate'", EditText.class);
    target.cb_income_tax = Utils.findRequiredViewAsType(source, R.id.cb_income_tax, "field 'cb_income_tax'", CheckBox.class);
    target.radioPermit = Utils.findRequiredViewAsType(source, R.id.radio_permit, "field 'radioPermit'", RadioGroup.class);
    target.radioOfficer = Utils.findRequiredViewAsType(source, R.id.radio_officer_permit, "field 'radioOfficer'", RadioButton.class);
    target.radioCommercial = Utils.findRequiredViewAsType(source, R.id.radio_commercial_permit, "field 'radioCommercial'", RadioButton.class);
    target.radioOriginal = Utils.findRequiredViewAsType(source, R.id.radio_original_permit, "field 'radioOriginal'", RadioButton.class);
    target.radioElectric = Utils.findRequiredViewAsType(source, R.id.radio_electric_permit, "field 'radioElectric'", RadioButton.class);
    // Looked up as a plain View because only a click listener is needed, and the message names the
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.btn_calculate, "method 'calculate'");
    btnCalculateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on to calculate.
        target.calculate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPriceCalculatorFragment target = this.target;
    // Calling unbind twice fails here instead of dereferencing the null button reference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.txt_engine_power = null;
    target.txt_actual_cif = null;
    target.txt_exchange_rate = null;
    target.cb_income_tax = null;
    target.radioPermit = null;
    target.radioOfficer = null;
    target.radioCommercial = null;
    target.radioOriginal = null;
    target.radioElectric = null;

    // Removing the listener ends the button's link to the fragment through the anonymous listener.
    btnCalculateView.setOnClickListener(null);
    btnCalculateView = null;
  }
}
