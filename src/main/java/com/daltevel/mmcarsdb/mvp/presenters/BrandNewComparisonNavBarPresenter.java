// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.mvp.views.BrandNewComparisonNavBarView;

public class BrandNewComparisonNavBarPresenter extends BasePresenter {

    public BrandNewComparisonNavBarPresenter(BrandNewComparisonNavBarView view, Context context) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void getBrandNewHotCar() {
    }
}
