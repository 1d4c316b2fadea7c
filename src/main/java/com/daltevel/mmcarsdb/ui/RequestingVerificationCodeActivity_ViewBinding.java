/*
 * Assigns the activity's two bound fields, the get-code button and the phone-number field, from
 * its view tree, and clears them again in unbind. The one-argument constructor uses the window's
 * decor view as the root. Each lookup throws if the id is missing or the view has the wrong type,
 * with the quoted field name in the message.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class RequestingVerificationCodeActivity_ViewBinding implements Unbinder {
  private RequestingVerificationCodeActivity target;

  @UiThread
  public RequestingVerificationCodeActivity_ViewBinding(RequestingVerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestingVerificationCodeActivity_ViewBinding(RequestingVerificationCodeActivity target,
      View source) {
    this.target = target;

    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestingVerificationCodeActivity target = this.target;
    // unbind works once; a second call throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGetCode = null;
    target.etPhoneNumber = null;
  }
}
