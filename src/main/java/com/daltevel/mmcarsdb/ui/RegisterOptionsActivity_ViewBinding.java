/*
 * Connects the five views RegisterOptionsActivity uses to its fields, and releases them, through
 * ButterKnife's Unbinder. Each lookup must find a view of the stated type under its id, or
 * construction throws. unbind may run only once; after it, target is null.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.daltevel.mmcarsdb.R;

public class RegisterOptionsActivity_ViewBinding implements Unbinder {
  private RegisterOptionsActivity target;

  @UiThread
  public RegisterOptionsActivity_ViewBinding(RegisterOptionsActivity target) {
    // The search root defaults to the decor view, so setContentView must come before binding, as
    // it does in the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterOptionsActivity_ViewBinding(RegisterOptionsActivity target, View source) {
    this.target = target;

    target.registerButton = Utils.findRequiredViewAsType(source, R.id.registerButton, "field 'registerButton'", Button.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logoImage, "field 'logo'", ImageView.class);
    // The Facebook LoginButton must be in the layout, since setUpFacebookLogin uses this field
    // right after binding.
    target.fb_btn_register = Utils.findRequiredViewAsType(source, R.id.fb_btn_register, "field 'fb_btn_register'", LoginButton.class);
    target.btnRegisterWithPhone = Utils.findRequiredViewAsType(source, R.id.registerWithPhone, "field 'btnRegisterWithPhone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOptionsActivity target = this.target;
    // Repeating unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerButton = null;
    target.rootLayout = null;
    target.logo = null;
    target.fb_btn_register = null;
    target.btnRegisterWithPhone = null;
  }
}
