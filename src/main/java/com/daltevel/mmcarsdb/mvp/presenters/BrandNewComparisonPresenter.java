/*
 * Fetches one brand-new model by slug for the comparison screen, always asking for its spec
 * categories, and hands either the model or the error message to the view.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.BrandNewModel;
import com.daltevel.mmcarsdb.mvp.views.BrandNewComparisonView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one model of a comparison, with the spec categories that line the compared cars up.
 */
public class BrandNewComparisonPresenter extends BasePresenter {
    /**
     * Asks the server to add spec_categories to the model.
     */
    private static final int WITH_SPEC_CATEGORIES = 1;

    Context context;
    BrandNewComparisonView brandNewComparisonView;

    public BrandNewComparisonPresenter(BrandNewComparisonView brandNewComparisonView, Context context) {
        this.brandNewComparisonView = brandNewComparisonView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Each call starts its own request, so two quick calls give two results, arriving in whatever
     * order the server answers.
     */
    public void getBrandNewModelInCompare(String slug) {
        Utils.permitThreadPolicy();
        // WITH_SPEC_CATEGORIES is passed as the second argument, so every comparison request
        // carries the same flag value.
        disposable.add(MMCarsDBService.Implementation.get().getBrandNewModelInCompare(slug, WITH_SPEC_CATEGORIES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BrandNewModel>() {
                    @Override
                    public void onNext(BrandNewModel brandNewModel) {
                        // This runs on the main thread because of observeOn.
                        brandNewComparisonView.getBrandNewComparison(brandNewModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() can be null, so the view may receive a null text.
                        brandNewComparisonView.getBrandNewComparisonError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
