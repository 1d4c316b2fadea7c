// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.mvp.views.BrandNewModelsView;

public class BrandNewModelsPresenter extends BasePresenter implements BrandNewModelsPresenterInterface {

    public BrandNewModelsPresenter(BrandNewModelsView view) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void getBrandNewModelswithSlug(String slug) {
    }

    @Override
    public void getBrandNewModels(int slug) {
    }

    @Override
    public void incrementImpression(int slug) {
    }
}
