/*
 * Connects a FirstListingForm to the views of a given root view and undoes that link on request.
 * The constructor looks up each view by its id, checks its type and stores it in a field of the
 * form. It also attaches click listeners to three buttons that call the form's handler methods.
 * The three clickable views are also kept in this object so that unbind can remove their
 * listeners. Create the object once with the form and its root view, then call unbind once; a
 * second call throws IllegalStateException.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

@SuppressWarnings("ALL")
public class FirstListingForm_ViewBinding implements Unbinder {
  /**
   * The form being bound; it is set to null in unbind, and that null is the marker that stops a
   * second unbind.
   */
  private FirstListingForm target;

  /**
   * Raw references to the three clickable buttons, kept here so unbind can remove their listeners
   * after it has cleared the form's own button fields.
   */
  private View btnLicenceView;
  private View btnCifOnlyView;
  private View btnNoSlipView;

  /**
   * Every id below must be present in source with a matching view type, or the lookup throws and
   * aborts the constructor. Fields assigned before that point stay set, and no Unbinder is
   * returned.
   */
  @UiThread
  public FirstListingForm_ViewBinding(FirstListingForm target, View source) {
    this.target = target;

    // Reused for each clickable button: it holds the untyped View that receives the listener and
    // is saved for unbind, while a typed copy goes to the form's field.
    View view;
    target.tv_manufacturer = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'tv_manufacturer'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    target.tv_division = Utils.findRequiredViewAsType(source, R.id.tv_division, "field 'tv_division'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_build_type = Utils.findRequiredViewAsType(source, R.id.tv_build_type, "field 'tv_build_type'", TextView.class);
    // The form field names do not always match the ids (price is bound to et_price). The quoted
    // text is only the description used in the error message when the lookup fails.
    target.price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'price'", EditText.class);
    target.engine_power = Utils.findRequiredViewAsType(source, R.id.et_engine_power, "field 'engine_power'", EditText.class);
    target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
    // The description names both the field and the handler, because this one view supplies both
    // and a failed lookup should report both uses.
    view = Utils.findRequiredView(source, R.id.btn_licence, "field 'btn_licence' and method 'onClickBtnLicence'");
    target.btn_licence = Utils.castView(view, R.id.btn_licence, "field 'btn_licence'", Button.class);
    btnLicenceView = view;
    // A debouncing listener drops further clicks until the main thread has processed another
    // message, so a fast double tap runs onClickBtnLicence once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the form through the captured constructor parameter, not this.target, so the call
        // does not depend on that field; unbind stops it by removing the listener.
        target.onClickBtnLicence();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cif_only, "field 'btn_cif_only' and method 'onClickBtnCIFOnly'");
    target.btn_cif_only = Utils.castView(view, R.id.btn_cif_only, "field 'btn_cif_only'", Button.class);
    btnCifOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnCIFOnly();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_slip, "field 'btn_no_slip' and method 'onClickBtnNoSlip'");
    target.btn_no_slip = Utils.castView(view, R.id.btn_no_slip, "field 'btn_no_slip'", Button.class);
    btnNoSlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnNoSlip();
      }
    });
    target.layout_plate = Utils.findRequiredViewAsType(source, R.id.layout_plate, "field 'layout_plate'", LinearLayout.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.chk_sati = Utils.findRequiredViewAsType(source, R.id.chk_sati, "field 'chk_sati'", CheckBox.class);
    // Bound as EditText, so the view with this id in the layout must be an EditText or castable to
    // one; otherwise the constructor throws.
    target.tv_license_no = Utils.findRequiredViewAsType(source, R.id.tv_license_no, "field 'tv_license_no'", EditText.class);
    target.ll_plate_fail = Utils.findRequiredViewAsType(source, R.id.ll_plate_fail, "field 'll_plate_fail'", LinearLayout.class);
    target.ll_plate_success = Utils.findRequiredViewAsType(source, R.id.ll_plate_success, "field 'll_plate_success'", LinearLayout.class);
    target.tv_fa_square = Utils.findRequiredViewAsType(source, R.id.tv_fa_square, "field 'tv_fa_square'", TextView.class);
    target.tv_fa_close = Utils.findRequiredViewAsType(source, R.id.tv_fa_close, "field 'tv_fa_close'", TextView.class);
    // Bound from txt_division, a different id from tv_division above, so the form holds two
    // separate division text views.
    target.txtDivision = Utils.findRequiredViewAsType(source, R.id.txt_division, "field 'txtDivision'", TextView.class);
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
    target.divisionBar = Utils.findRequiredViewAsType(source, R.id.division_bar, "field 'divisionBar'", LinearLayout.class);
    target.et_trim = Utils.findRequiredViewAsType(source, R.id.et_trim, "field 'et_trim'", EditText.class);
    target.lbl_condition = Utils.findRequiredViewAsType(source, R.id.lbl_condition, "field 'lbl_condition'", TextView.class);
    target.lbl_manu = Utils.findRequiredViewAsType(source, R.id.lbl_manu, "field 'lbl_manu'", TextView.class);
    target.lbl_year = Utils.findRequiredViewAsType(source, R.id.lbl_year, "field 'lbl_year'", TextView.class);
    target.lbl_model = Utils.findRequiredViewAsType(source, R.id.lbl_model, "field 'lbl_model'", TextView.class);
    target.lbl_buildtype = Utils.findRequiredViewAsType(source, R.id.lbl_buildtype, "field 'lbl_buildtype'", TextView.class);
    target.tv_trim = Utils.findRequiredViewAsType(source, R.id.tv_trim, "field 'tv_trim'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.lbl_mileage = Utils.findRequiredViewAsType(source, R.id.lbl_mileage, "field 'lbl_mileage'", TextView.class);
    target.tv_engine_power = Utils.findRequiredViewAsType(source, R.id.tv_engine_power, "field 'tv_engine_power'", TextView.class);
    target.lbl_division = Utils.findRequiredViewAsType(source, R.id.lbl_division, "field 'lbl_division'", TextView.class);
    target.lbl_color = Utils.findRequiredViewAsType(source, R.id.lbl_color, "field 'lbl_color'", TextView.class);
    target.tv_condition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tv_condition'", TextView.class);
    target.tvSellingUnit = Utils.findRequiredViewAsType(source, R.id.tv_selling_unit, "field 'tvSellingUnit'", TextView.class);
    target.errorManufacture = Utils.findRequiredViewAsType(source, R.id.error_manufacture, "field 'errorManufacture'", TextView.class);
    target.errorYear = Utils.findRequiredViewAsType(source, R.id.error_year, "field 'errorYear'", TextView.class);
    target.errorModel = Utils.findRequiredViewAsType(source, R.id.error_model, "field 'errorModel'", TextView.class);
    target.errorBuildType = Utils.findRequiredViewAsType(source, R.id.error_build_type, "field 'errorBuildType'", TextView.class);
    target.errorTrim = Utils.findRequiredViewAsType(source, R.id.error_trim, "field 'errorTrim'", TextView.class);
    target.infoTrim = Utils.findRequiredViewAsType(source, R.id.info_trim, "field 'infoTrim'", TextView.class);
    target.errorAskingPrice = Utils.findRequiredViewAsType(source, R.id.error_asking_price, "field 'errorAskingPrice'", TextView.class);
    target.errorMileage = Utils.findRequiredViewAsType(source, R.id.error_mileage, "field 'errorMileage'", TextView.class);
    target.errorEnginePower = Utils.findRequiredViewAsType(source, R.id.error_engine_power, "field 'errorEnginePower'", TextView.class);
    target.errorDivision = Utils.findRequiredViewAsType(source, R.id.error_division, "field 'errorDivision'", TextView.class);
    target.errorColor = Utils.findRequiredViewAsType(source, R.id.error_color, "field 'errorColor'", TextView.class);
    target.errorCondition = Utils.findRequiredViewAsType(source, R.id.error_condition, "field 'errorCondition'", TextView.class);
    target.infoEnginePower = Utils.findRequiredViewAsType(source, R.id.info_engine_power, "field 'infoEnginePower'", TextView.class);
    target.infoSellingPrice = Utils.findRequiredViewAsType(source, R.id.info_selling_price, "field 'infoSellingPrice'", TextView.class);
  }

  /**
   * Clears every reference the constructor gave the form and detaches the three click listeners;
   * it must be called on the UI thread after the constructor has finished.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled first, so a repeated call finds null and throws
    // instead of clearing twice.
    FirstListingForm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block any form code that reads these fields gets null, so the form must not touch
    // its views after unbinding.
    target.tv_manufacturer = null;
    target.tv_model = null;
    target.tv_division = null;
    target.tv_year = null;
    target.tv_build_type = null;
    target.price = null;
    target.engine_power = null;
    target.tv_mileage = null;
    target.btn_licence = null;
    target.btn_cif_only = null;
    target.btn_no_slip = null;
    target.layout_plate = null;
    target.rl_container = null;
    target.chk_sati = null;
    target.tv_license_no = null;
    target.ll_plate_fail = null;
    target.ll_plate_success = null;
    target.tv_fa_square = null;
    target.tv_fa_close = null;
    target.txtDivision = null;
    target.tv_color = null;
    target.divisionBar = null;
    target.et_trim = null;
    target.lbl_condition = null;
    target.lbl_manu = null;
    target.lbl_year = null;
    target.lbl_model = null;
    target.lbl_buildtype = null;
    target.tv_trim = null;
    target.tv_price = null;
    target.lbl_mileage = null;
    target.tv_engine_power = null;
    target.lbl_division = null;
    target.lbl_color = null;
    target.tv_condition = null;
    target.tvSellingUnit = null;
    target.errorManufacture = null;
    target.errorYear = null;
    target.errorModel = null;
    target.errorBuildType = null;
    target.errorTrim = null;
    target.infoTrim = null;
    target.errorAskingPrice = null;
    target.errorMileage = null;
    target.errorEnginePower = null;
    target.errorDivision = null;
    target.errorColor = null;
    target.errorCondition = null;
    target.infoEnginePower = null;
    target.infoSellingPrice = null;

    // The form's button fields are already null at this point, so the views saved by the
    // constructor are the only way left to reach the buttons and remove their listeners.
    btnLicenceView.setOnClickListener(null);
    btnLicenceView = null;
    btnCifOnlyView.setOnClickListener(null);
    btnCifOnlyView = null;
    btnNoSlipView.setOnClickListener(null);
    btnNoSlipView = null;
  }
}
