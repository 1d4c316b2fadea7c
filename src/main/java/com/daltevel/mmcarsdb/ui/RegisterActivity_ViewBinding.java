/*
 * Connects the views of a RegisterActivity to its fields, and later releases them, through
 * ButterKnife's Unbinder contract. The constructor looks up every view by resource id from a
 * source view, and fails if one is missing or has the wrong type. unbind then sets those same
 * fields to null exactly once, and a second call throws.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.daltevel.mmcarsdb.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value afterwards marks the bindings as
   * cleared, which is what the guard in unbind checks.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit source, lookups start from the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast; the quoted
    // label names the field in that error message.
    target.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", AppCompatEditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.username, "field 'userName'", AppCompatEditText.class);
    // password and phoneNumber are bound as plain EditText while the other text inputs use
    // AppCompatEditText, so the target's fields must accept these exact types.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", AppCompatEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", AppCompatEditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.termsAndConditionsCheck = Utils.findRequiredViewAsType(source, R.id.termsAndConditionsCheck, "field 'termsAndConditionsCheck'", CheckBox.class);
    target.termsAndConditionsText = Utils.findRequiredViewAsType(source, R.id.termsAndConditionsText, "field 'termsAndConditionsText'", TextView.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.registerButton, "field 'registerButton'", Button.class);
    target.sellerTypeSpinner = Utils.findRequiredViewAsType(source, R.id.sellerTypeSpinner, "field 'sellerTypeSpinner'", Spinner.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    // The field logo is looked up under the id logoImage, so renaming only one side breaks the
    // lookup.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logoImage, "field 'logo'", ImageView.class);
    target.btnCheckName = Utils.findRequiredViewAsType(source, R.id.btn_check_name, "field 'btnCheckName'", AppCompatButton.class);
    target.tvUserNameInput = Utils.findRequiredViewAsType(source, R.id.tv_username_input, "field 'tvUserNameInput'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails fast here instead of with a null pointer on the field writes below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound view is dropped, so any later use of these fields in the activity sees null.
    target.fullName = null;
    target.userName = null;
    target.password = null;
    target.confirmPassword = null;
    target.email = null;
    target.phoneNumber = null;
    target.termsAndConditionsCheck = null;
    target.termsAndConditionsText = null;
    target.registerButton = null;
    target.sellerTypeSpinner = null;
    target.rootLayout = null;
    target.logo = null;
    target.btnCheckName = null;
    target.tvUserNameInput = null;
  }
}
