/*
 * Connects HomeFragment's view fields to an inflated layout and later disconnects them. The
 * constructor, reached through ButterKnife.bind in onCreateView, looks up each id in the source
 * view and assigns it, cast to the field's type, into the fragment. unbind clears every one of
 * those fields and the stored target.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.custom.views.WrapContentViewPager;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // The target is kept so unbind knows which fragment's fields to clear.
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted text
        // names the field in that error.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mInfoViewPager = Utils.findRequiredViewAsType(source, R.id.info_pager, "field 'mInfoViewPager'", WrapContentViewPager.class);
        target.infoIndicator = Utils.findRequiredViewAsType(source, R.id.info_circle_indicator, "field 'infoIndicator'", CircleIndicator.class);
        target.btnMorePremiunAssist = Utils.findRequiredViewAsType(source, R.id.btn_more_pre_assist_car, "field 'btnMorePremiunAssist'", Button.class);
        target.rlPremiumAssistCar = Utils.findRequiredViewAsType(source, R.id.rl_premium_assist_car, "field 'rlPremiumAssistCar'", RelativeLayout.class);
        target.rvPremiumAssistCar = Utils.findRequiredViewAsType(source, R.id.rv_premium_assist_car, "field 'rvPremiumAssistCar'", RecyclerView.class);
        target.pbPremiunAssistCar = Utils.findRequiredViewAsType(source, R.id.pb_premium_assist_car, "field 'pbPremiunAssistCar'", ProgressBar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tvCarCount = Utils.findRequiredViewAsType(source, R.id.tv_car_count, "field 'tvCarCount'", TextView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.rlToolbarSearch = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_search, "field 'rlToolbarSearch'", RelativeLayout.class);
        target.nsScrollContainer = Utils.findRequiredViewAsType(source, R.id.ns_scroll_container, "field 'nsScrollContainer'", NestedScrollView.class);
        target.rlFeatureCars = Utils.findRequiredViewAsType(source, R.id.rl_feature_cars, "field 'rlFeatureCars'", RelativeLayout.class);
        target.btnMoreFeatureCars = Utils.findRequiredViewAsType(source, R.id.btn_more_feature_cars, "field 'btnMoreFeatureCars'", Button.class);
        target.rvFeatureCars = Utils.findRequiredViewAsType(source, R.id.rv_feature_cars, "field 'rvFeatureCars'", RecyclerView.class);
        target.pbFeatureCars = Utils.findRequiredViewAsType(source, R.id.pb_feature_cars, "field 'pbFeatureCars'", ProgressBar.class);
        target.tvAllUsedCars = Utils.findRequiredViewAsType(source, R.id.tv_all_used_cars, "field 'tvAllUsedCars'", TextView.class);
        target.tvAllBrandsNewCars = Utils.findRequiredViewAsType(source, R.id.tv_all_brands_new_cars, "field 'tvAllBrandsNewCars'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment fragment = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target first makes any later unbind call fail the check above.
        this.target = null;

        // Nulling the fields drops the fragment's references to the bound views. Any fragment code
        // that touches these fields afterwards, such as a late presenter callback, gets null and
        // throws NullPointerException.
        fragment.rootLayout = null;
        fragment.mToolbar = null;
        fragment.mInfoViewPager = null;
        fragment.infoIndicator = null;
        fragment.btnMorePremiunAssist = null;
        fragment.rlPremiumAssistCar = null;
        fragment.rvPremiumAssistCar = null;
        fragment.pbPremiunAssistCar = null;
        fragment.appbar = null;
        fragment.tvCarCount = null;
        fragment.rlSearch = null;
        fragment.rlToolbarSearch = null;
        fragment.nsScrollContainer = null;
        fragment.rlFeatureCars = null;
        fragment.btnMoreFeatureCars = null;
        fragment.rvFeatureCars = null;
        fragment.pbFeatureCars = null;
        fragment.tvAllUsedCars = null;
        fragment.tvAllBrandsNewCars = null;
    }
}
