/*
 * Looks up the card, button and image of PremiumAssistServiceActivity by id, stores them in its
 * fields, and clears those fields on unbind. No click handling is wired here; the activity
 * attaches its own listeners in setClickListener.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class PremiumAssistServiceActivity_ViewBinding implements Unbinder {
  private PremiumAssistServiceActivity target;

  @UiThread
  public PremiumAssistServiceActivity_ViewBinding(PremiumAssistServiceActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumAssistServiceActivity_ViewBinding(PremiumAssistServiceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.cvSell = Utils.findRequiredViewAsType(source, R.id.cv_sell, "field 'cvSell'", CardView.class);
    target.btnSell = Utils.findRequiredViewAsType(source, R.id.btn_sell, "field 'btnSell'", Button.class);
    target.ivPremiumAssist = Utils.findRequiredViewAsType(source, R.id.iv_pre_assist, "field 'ivPremiumAssist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumAssistServiceActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvSell = null;
    target.btnSell = null;
    target.ivPremiumAssist = null;
  }
}
