/*
 * Connects AboutFragment's annotated fields to views in an inflated layout. The constructor looks
 * up each id in the source view and assigns the typed result, and unbind sets those fields back to
 * null. unbind may only be called once.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing or has the
    // wrong view type, so the layout must contain all six ids.
    target.version_text = Utils.findRequiredViewAsType(source, R.id.version_txt, "field 'version_text'", TextView.class);
    target.btn_take_a_tour = Utils.findRequiredViewAsType(source, R.id.btn_take_a_tour, "field 'btn_take_a_tour'", Button.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_ygn_phone, "field 'textView'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copy_right, "field 'tvCopyRight'", TextView.class);
    target.tvOfficeAddress = Utils.findRequiredViewAsType(source, R.id.tv_office_address, "field 'tvOfficeAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails the check above instead of
    // running again.
    this.target = null;

    target.version_text = null;
    target.btn_take_a_tour = null;
    target.textView = null;
    target.tvEmail = null;
    target.tvCopyRight = null;
    target.tvOfficeAddress = null;
  }
}
