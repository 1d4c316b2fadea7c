/*
 * Loads three kinds of brand-new car data and hands each result, or the error's message, to a
 * BrandNewView. Each public method follows the same path. It calls Utils.permitThreadPolicy and
 * asks MMCarsDBService.Implementation.get() for an RxJava stream. It then subscribes on the io
 * scheduler, moves delivery to the Android main thread, and routes onNext to a success callback
 * and onError to an error callback on the view. Every subscription is added to the inherited
 * disposable container, which all three methods share, and the onStart and onStop hooks do no work
 * here.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.mvp.views.BrandNewView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class BrandNewPresenter extends BasePresenter implements BrandNewPresenterInterface {
    Context context;
    /**
     * Receives every success and error callback from the observers below, so it must be non-null
     * before any request is started.
     */
    BrandNewView brandNewView;

    public BrandNewPresenter(BrandNewView brandNewView, Context context) {
        this.brandNewView = brandNewView;
        this.context = context;
    }

    @Override
    public void getBrandNewFeaturedCars() {
        Utils.permitThreadPolicy();
        // Each call adds a new subscription next to any earlier ones and cancels none, so two
        // calls issue two requests and can reach the view twice.
        disposable.add(MMCarsDBService.Implementation.get().getBrandNewFeaturedModels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BrandNewModels>() {
                               @Override
                               public void onNext(BrandNewModels brandNewModels) {
                                   // observeOn moved delivery to the main thread, so the view can
                                   // update its widgets directly from this callback.
                                   brandNewView.getBrandNewFeatuedCars(brandNewModels);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Only the message crosses to the view, and getMessage returns
                                   // null for exceptions created without one, so the view has to
                                   // accept a null string.
                                   brandNewView.getBrandNewFeaturedCarsError(e.getMessage());
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                ));

    }

    @Override
    public void getBrandNewManufacturer() {
        Utils.permitThreadPolicy();
        disposable.add(MMCarsDBService.Implementation.get().getBrandNewManufacturer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BrandNewManufacturers>() {
                    @Override
                    public void onNext(BrandNewManufacturers brandNewManufacturers) {
                        brandNewView.getBrandNewManufacturer(brandNewManufacturers);
                    }

                    @Override
                    public void onError(Throwable e) {
                        brandNewView.getBrandNewManufacturerError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void getBrandNewTestDriveModels() {
        Utils.permitThreadPolicy();
        disposable.add(MMCarsDBService.Implementation.get().getTestDriveOfferdModels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BrandNewModels>() {
                    @Override
                    public void onNext(BrandNewModels brandNewModels) {
                        // Test-drive results arrive through getBrandNewModel, not through the
                        // featured-cars callback, so the view tells the two apart by callback
                        // name.
                        brandNewView.getBrandNewModel(brandNewModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        brandNewView.getBrandNewModelError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Neither lifecycle hook disposes anything, so subscriptions made by this class are not ended
     * by onStart or onStop.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
