/*
 * Backs the model detail screen with two independent server calls keyed by slug: one loads the
 * model and the other records a view of it. Each call runs on the io scheduler, reports on the
 * main thread to its own pair of view methods, and is held in the inherited disposable. Neither
 * call waits for the other, so the caller decides their order.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.BrandNewModel;
import com.daltevel.mmcarsdb.mvp.views.BrandNewModelDetailView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one brand-new model by its slug and counts an impression of it.
 */
public class BrandNewModelDetailPresenter extends BasePresenter {
    Context context;
    BrandNewModelDetailView brandNewModelDetailView;

    public BrandNewModelDetailPresenter(BrandNewModelDetailView brandNewModelDetailView, Context context) {
        this.brandNewModelDetailView = brandNewModelDetailView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Uses the unauthorized service; the result goes to getBrandNewModel and the error message to
     * getBrandNewModelError.
     */
    public void getBrandNewModelBySlug(String slug) {
        Utils.permitThreadPolicy();
        disposable.add(MMCarsDBService.Implementation.get().getBrandNewModel(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BrandNewModel>() {
                    @Override
                    public void onNext(BrandNewModel brandNewModel) {
                        brandNewModelDetailView.getBrandNewModel(brandNewModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        brandNewModelDetailView.getBrandNewModelError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * This does not depend on getBrandNewModelBySlug, so calling it first, or on its own, still
     * sends the request.
     */
    public void incrementImpressionBySlug(String slug) {
        Utils.permitThreadPolicy();
        disposable.add(MMCarsDBService.Implementation.get().incrementModelsImpression(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        // The server's raw JSON reply is passed on without parsing.
                        brandNewModelDetailView.incrementImpressionBySlug(jsonElement);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reports only the message, which can be null.
                        brandNewModelDetailView.incrementImpressionBySlugError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
