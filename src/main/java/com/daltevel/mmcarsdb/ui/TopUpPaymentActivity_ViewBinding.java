/*
 * Fills TopUpPaymentActivity's view fields by looking up each id under a root view, and nulls them
 * again on unbind.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.custom.views.MMRadioButton;

public class TopUpPaymentActivity_ViewBinding implements Unbinder {
    private TopUpPaymentActivity target;

    @UiThread
    public TopUpPaymentActivity_ViewBinding(TopUpPaymentActivity target) {
        // With no root given, lookups run against the activity window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopUpPaymentActivity_ViewBinding(TopUpPaymentActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has a
        // different type.
        target.tvCreditDescription = Utils.findRequiredViewAsType(source, R.id.tv_credit_description, "field 'tvCreditDescription'", TextView.class);
        target.radioCash = Utils.findRequiredViewAsType(source, R.id.radioCash, "field 'radioCash'", MMRadioButton.class);
        target.radioBank = Utils.findRequiredViewAsType(source, R.id.radioBank, "field 'radioBank'", MMRadioButton.class);
        target.radio123 = Utils.findRequiredViewAsType(source, R.id.radio123, "field 'radio123'", MMRadioButton.class);
        target.radioPayments = Utils.findRequiredViewAsType(source, R.id.radioPayments, "field 'radioPayments'", RadioGroup.class);
        target.tvReadMore = Utils.findRequiredViewAsType(source, R.id.tv_read_more, "field 'tvReadMore'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopUpPaymentActivity target = this.target;
        // Unbinding is allowed once; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding no longer holds the
        // activity.
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity stops holding its
        // views.
        target.tvCreditDescription = null;
        target.radioCash = null;
        target.radioBank = null;
        target.radio123 = null;
        target.radioPayments = null;
        target.tvReadMore = null;
        target.btnSubmit = null;
    }
}
