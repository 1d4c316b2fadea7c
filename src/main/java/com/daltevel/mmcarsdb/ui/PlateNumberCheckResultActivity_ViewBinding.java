/*
 * Connects PlateNumberCheckResultActivity's toolbar, sixteen text views and recheck button to its
 * layout, and releases them in unbind. Every lookup is required: a missing id or wrong view type
 * throws an exception quoting the field or method name. The constructor fills the fields one by
 * one and then attaches the debounced click handler. unbind nulls the same fields and removes the
 * handler, and it can run only once.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class PlateNumberCheckResultActivity_ViewBinding implements Unbinder {
    private PlateNumberCheckResultActivity target;

    /**
     * Kept only so unbind can detach the recheck button's listener.
     */
    private View view7f0900be;

    @UiThread
    public PlateNumberCheckResultActivity_ViewBinding(PlateNumberCheckResultActivity target) {
        // Uses the activity's decor view as the lookup root, so it only finds views after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlateNumberCheckResultActivity_ViewBinding(final PlateNumberCheckResultActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text appears in the exception message if this id is absent or is not a
        // Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvRegNo = Utils.findRequiredViewAsType(source, R.id.tv_reg_no, "field 'tvRegNo'", TextView.class);
        target.tvBrandAndModel = Utils.findRequiredViewAsType(source, R.id.tv_brand_model, "field 'tvBrandAndModel'", TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
        target.tvChassis = Utils.findRequiredViewAsType(source, R.id.tv_chassis, "field 'tvChassis'", TextView.class);
        target.tvEngine = Utils.findRequiredViewAsType(source, R.id.tv_engine, "field 'tvEngine'", TextView.class);
        target.tvPlateType = Utils.findRequiredViewAsType(source, R.id.tv_plate_type, "field 'tvPlateType'", TextView.class);
        target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
        target.tvRegEndDate = Utils.findRequiredViewAsType(source, R.id.tv_reg_end_date, "field 'tvRegEndDate'", TextView.class);
        target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvHouseNo = Utils.findRequiredViewAsType(source, R.id.tv_house_no, "field 'tvHouseNo'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvQuarter = Utils.findRequiredViewAsType(source, R.id.tv_quarter, "field 'tvQuarter'", TextView.class);
        target.tvTownship = Utils.findRequiredViewAsType(source, R.id.tv_township, "field 'tvTownship'", TextView.class);
        target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
        // The recheck button is looked up only to attach its click handler; it is not stored on
        // the activity.
        view = Utils.findRequiredView(source, R.id.btn_recheck, "method 'clickReCheckPlateNumber'");
        view7f0900be = view;
        // Drops further clicks until the listener re-enables itself, so a double tap calls finish
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReCheckPlateNumber();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlateNumberCheckResultActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any later access to these activity fields reads null rather than a stale
        // view.
        target.toolbar = null;
        target.tvRegNo = null;
        target.tvBrandAndModel = null;
        target.tvBrand = null;
        target.tvModel = null;
        target.tvChassis = null;
        target.tvEngine = null;
        target.tvPlateType = null;
        target.tvColor = null;
        target.tvRegEndDate = null;
        target.tvOwner = null;
        target.tvName = null;
        target.tvHouseNo = null;
        target.tvAddress = null;
        target.tvQuarter = null;
        target.tvTownship = null;
        target.tvLoc = null;

        // Removing the listener drops the button's reference back to the activity.
        view7f0900be.setOnClickListener(null);
        view7f0900be = null;
    }
}
