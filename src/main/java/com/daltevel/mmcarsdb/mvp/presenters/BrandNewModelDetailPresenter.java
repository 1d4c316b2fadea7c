// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.mvp.views.BrandNewModelDetailView;

public class BrandNewModelDetailPresenter extends BasePresenter {

    public BrandNewModelDetailPresenter(BrandNewModelDetailView view, Context context) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void getBrandNewModelBySlug(String slug) {
    }

    public void incrementImpressionBySlug(String slug) {
    }
}
