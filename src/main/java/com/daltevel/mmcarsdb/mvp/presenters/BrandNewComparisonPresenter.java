// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.mvp.views.BrandNewComparisonView;

public class BrandNewComparisonPresenter extends BasePresenter {

    public BrandNewComparisonPresenter(BrandNewComparisonView view, Context context) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void getBrandNewModelInCompare(String slug) {
    }
}
