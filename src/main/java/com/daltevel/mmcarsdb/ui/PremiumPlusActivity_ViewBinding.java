/*
 * Connects PremiumPlusActivity to its views. It finds the three EditText fields and the two
 * buttons under a source view, assigns the fields on the activity, and routes button clicks to
 * submit and callPhone. unbind reverses all of this by clearing the fields and listeners, and it
 * may run only once.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class PremiumPlusActivity_ViewBinding implements Unbinder {
  private PremiumPlusActivity target;

  private View view7f0900d5;

  private View view7f0900a9;

  @UiThread
  public PremiumPlusActivity_ViewBinding(PremiumPlusActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumPlusActivity_ViewBinding(final PremiumPlusActivity target, View source) {
    this.target = target;

    View view;
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", EditText.class);
    target.txt_phone_no = Utils.findRequiredViewAsType(source, R.id.txt_phone_no, "field 'txt_phone_no'", EditText.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", EditText.class);
    // Each button is kept so unbind can remove its listener. DebouncingOnClickListener drops
    // repeat clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'callPhone'");
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.callPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumPlusActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws instead of
    // touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_phone_no = null;
    target.txt_email = null;

    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
  }
}
