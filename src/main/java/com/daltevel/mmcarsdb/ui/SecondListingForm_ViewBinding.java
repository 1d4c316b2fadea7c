/*
 * Connects the views of a SecondListingForm layout to the form's fields and sends clicks on the
 * two drive-side buttons to the form's handlers. The constructor looks up each view by resource id
 * under the given root and casts it to the field's type. It keeps its own references to the two
 * button views so their listeners can be removed later. unbind reverses all of this and may run
 * once per binding: it clears target first, so a second call throws IllegalStateException.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class SecondListingForm_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; null means the bindings were
   * already released.
   */
  private SecondListingForm target;

  /**
   * Held apart from target.btn_LHD because unbind nulls that field before it detaches the
   * listener, so this is the only reference left to the button.
   */
  private View lhdButtonView;

  private View rhdButtonView;

  @UiThread
  public SecondListingForm_ViewBinding(final SecondListingForm target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string only
    // names the field and method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.btn_LHD, "field 'btn_LHD' and method 'clickOnLHDButton'");
    target.btn_LHD = Utils.castView(view, R.id.btn_LHD, "field 'btn_LHD'", Button.class);
    lhdButtonView = view;
    // The debouncing listener drops a rapid second click, so a double tap calls clickOnLHDButton
    // once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnLHDButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_RHD, "field 'btn_RHD' and method 'clickOnRHDButton'");
    target.btn_RHD = Utils.castView(view, R.id.btn_RHD, "field 'btn_RHD'", Button.class);
    rhdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnRHDButton();
      }
    });
    // findRequiredViewAsType combines the lookup with the cast, so a layout whose view has the
    // wrong class (for example, a plain TextView where et_description expects an EditText) fails
    // at bind time rather than at first use.
    target.tv_transmission = Utils.findRequiredViewAsType(source, R.id.tv_transmission, "field 'tv_transmission'", TextView.class);
    target.tv_fuel_type = Utils.findRequiredViewAsType(source, R.id.tv_fuel_type, "field 'tv_fuel_type'", TextView.class);
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
    target.tv_division = Utils.findRequiredViewAsType(source, R.id.tv_division, "field 'tv_division'", TextView.class);
    target.tv_township = Utils.findRequiredViewAsType(source, R.id.tv_township, "field 'tv_township'", TextView.class);
    target.tv_num_owner = Utils.findRequiredViewAsType(source, R.id.tv_num_owner, "field 'tv_num_owner'", TextView.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.et_vim = Utils.findRequiredViewAsType(source, R.id.et_vim, "field 'et_vim'", EditText.class);
    target.lbl_transmission = Utils.findRequiredViewAsType(source, R.id.lbl_transmission, "field 'lbl_transmission'", TextView.class);
    target.lbl_fueltype = Utils.findRequiredViewAsType(source, R.id.lbl_fueltype, "field 'lbl_fueltype'", TextView.class);
    target.lbl_color = Utils.findRequiredViewAsType(source, R.id.lbl_color, "field 'lbl_color'", TextView.class);
    target.lbl_division = Utils.findRequiredViewAsType(source, R.id.lbl_division, "field 'lbl_division'", TextView.class);
    target.lbl_township = Utils.findRequiredViewAsType(source, R.id.lbl_township, "field 'lbl_township'", TextView.class);
    target.lbl_num_owners = Utils.findRequiredViewAsType(source, R.id.lbl_num_owners, "field 'lbl_num_owners'", TextView.class);
    target.tv_vim = Utils.findRequiredViewAsType(source, R.id.tv_vim, "field 'tv_vim'", TextView.class);
    target.errorTransmission = Utils.findRequiredViewAsType(source, R.id.error_transmission, "field 'errorTransmission'", TextView.class);
    target.errorFuelType = Utils.findRequiredViewAsType(source, R.id.error_fuel_type, "field 'errorFuelType'", TextView.class);
    target.errorColor = Utils.findRequiredViewAsType(source, R.id.error_color, "field 'errorColor'", TextView.class);
    target.errorDivision = Utils.findRequiredViewAsType(source, R.id.error_division, "field 'errorDivision'", TextView.class);
    target.errorTownship = Utils.findRequiredViewAsType(source, R.id.error_township, "field 'errorTownship'", TextView.class);
    target.errorNumOwner = Utils.findRequiredViewAsType(source, R.id.error_num_owner, "field 'errorNumOwner'", TextView.class);
    target.infoVim = Utils.findRequiredViewAsType(source, R.id.info_vim, "field 'infoVim'", TextView.class);
    target.tvShort = Utils.findRequiredViewAsType(source, R.id.tv_short, "field 'tvShort'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.tvBest = Utils.findRequiredViewAsType(source, R.id.tv_best, "field 'tvBest'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    target.rlDescLabel = Utils.findRequiredViewAsType(source, R.id.rl_desc_label, "field 'rlDescLabel'", RelativeLayout.class);
    target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    target.chkAgree = Utils.findRequiredViewAsType(source, R.id.chk_agree, "field 'chkAgree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any view is released, which makes the null
    // check above the guard against a repeated unbind.
    SecondListingForm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the form holds no references to the old view hierarchy, so any use of these
    // fields after unbind will hit null.
    target.btn_LHD = null;
    target.btn_RHD = null;
    target.tv_transmission = null;
    target.tv_fuel_type = null;
    target.tv_color = null;
    target.tv_division = null;
    target.tv_township = null;
    target.tv_num_owner = null;
    target.et_description = null;
    target.et_vim = null;
    target.lbl_transmission = null;
    target.lbl_fueltype = null;
    target.lbl_color = null;
    target.lbl_division = null;
    target.lbl_township = null;
    target.lbl_num_owners = null;
    target.tv_vim = null;
    target.errorTransmission = null;
    target.errorFuelType = null;
    target.errorColor = null;
    target.errorDivision = null;
    target.errorTownship = null;
    target.errorNumOwner = null;
    target.infoVim = null;
    target.tvShort = null;
    target.tvNormal = null;
    target.tvGood = null;
    target.tvBest = null;
    target.tvRate = null;
    target.ivInfo = null;
    target.rlDescLabel = null;
    target.llDescription = null;
    target.chkAgree = null;

    // Listeners are removed through the saved views, because target.btn_LHD and target.btn_RHD
    // were already set to null above.
    lhdButtonView.setOnClickListener(null);
    lhdButtonView = null;
    rhdButtonView.setOnClickListener(null);
    rhdButtonView = null;
  }
}
