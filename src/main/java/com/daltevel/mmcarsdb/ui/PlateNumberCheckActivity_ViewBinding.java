/*
 * Connects PlateNumberCheckActivity's plate field, root layout and check-button handler to its
 * inflated view, and disconnects them on unbind. Each lookup fails with an exception quoting the
 * field or method if the id is missing or has the wrong type.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class PlateNumberCheckActivity_ViewBinding implements Unbinder {
    private PlateNumberCheckActivity target;

    /**
     * Kept so unbind can remove the button's click listener.
     */
    private View view7f09009e;

    @UiThread
    public PlateNumberCheckActivity_ViewBinding(final PlateNumberCheckActivity target, View source) {
        this.target = target;

        View view;
        target.tvLicenseNo = Utils.findRequiredViewAsType(source, R.id.tv_license_no, "field 'tvLicenseNo'", EditText.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_check, "method 'clickPlateNumberCheck'");
        view7f09009e = view;
        // The debouncing listener drops further clicks until it re-enables itself, so one tap
        // starts one lookup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPlateNumberCheck();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlateNumberCheckActivity target = this.target;
        // Unbind runs only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLicenseNo = null;
        target.rootLayout = null;

        view7f09009e.setOnClickListener(null);
        view7f09009e = null;
    }
}
