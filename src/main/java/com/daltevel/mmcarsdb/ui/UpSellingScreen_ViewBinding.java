/*
 * Fills UpSellingScreen's view fields by looking up each id under a root view, and nulls them
 * again on unbind.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

import me.relex.circleindicator.CircleIndicator;

public class UpSellingScreen_ViewBinding implements Unbinder {
    private UpSellingScreen target;

    @UiThread
    public UpSellingScreen_ViewBinding(UpSellingScreen target) {
        // With no root given, lookups run against the activity window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpSellingScreen_ViewBinding(UpSellingScreen target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view is of
        // another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.sellAsStandardCar = Utils.findRequiredViewAsType(source, R.id.btn_sell_standard, "field 'sellAsStandardCar'", Button.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'indicator'", CircleIndicator.class);
        target.upgradeLayout = Utils.findRequiredViewAsType(source, R.id.ll_upgrade, "field 'upgradeLayout'", LinearLayout.class);
        target.upgradePremium = Utils.findRequiredViewAsType(source, R.id.rl_upgrade_premium, "field 'upgradePremium'", RelativeLayout.class);
        target.upgradeTopSpot = Utils.findRequiredViewAsType(source, R.id.rl_upgrade_topspot, "field 'upgradeTopSpot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpSellingScreen target = this.target;
        // Unbinding is allowed once; calling it again throws since the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the activity no longer holds
        // its views.
        target.viewPager = null;
        target.sellAsStandardCar = null;
        target.indicator = null;
        target.upgradeLayout = null;
        target.upgradePremium = null;
        target.upgradeTopSpot = null;
    }
}
