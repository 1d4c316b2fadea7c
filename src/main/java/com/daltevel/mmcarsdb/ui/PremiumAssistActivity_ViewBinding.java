/*
 * Wires PremiumAssistActivity's form views and click handlers from a view hierarchy, and undoes
 * that wiring on unbind. The constructor looks up the three text fields and the checkbox by id and
 * assigns them into the activity. It also attaches click listeners to the submit, call and
 * read-more views and keeps those views, so that unbind can detach the listeners and drop every
 * reference.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class PremiumAssistActivity_ViewBinding implements Unbinder {
  private PremiumAssistActivity target;

  private View btnSubmit;
  private View btnCall;
  private View tvReadMore;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  @UiThread
  public PremiumAssistActivity_ViewBinding(PremiumAssistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumAssistActivity_ViewBinding(final PremiumAssistActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted description is included in the message.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", EditText.class);
    target.txtPhoneNo = Utils.findRequiredViewAsType(source, R.id.txt_phone_no, "field 'txtPhoneNo'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", EditText.class);
    target.chk_agree = Utils.findRequiredViewAsType(source, R.id.chk_agree, "field 'chk_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmit = view;
    // The debouncing listener lets a rapid double tap trigger submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'callPhone'");
    btnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_more, "method 'showPaymentDescriptions'");
    tvReadMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPaymentDescriptions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumAssistActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtPhoneNo = null;
    target.txtEmail = null;
    target.chk_agree = null;

    // Removing the listeners stops the views from holding callbacks into the activity after
    // unbinding.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
    btnCall.setOnClickListener(null);
    btnCall = null;
    tvReadMore.setOnClickListener(null);
    tvReadMore = null;
  }
}
