/*
 * Fetches the hot brand-new cars from the unauthorized service and reports either the model or the
 * error message to the view.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.HotCarsModel;
import com.daltevel.mmcarsdb.mvp.views.BrandNewComparisonNavBarView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the comparison screen's hot cars and featured comparisons.
 */
public class BrandNewComparisonNavBarPresenter extends BasePresenter {
    Context context;
    BrandNewComparisonNavBarView brandNewComparisonNavBarView;

    public BrandNewComparisonNavBarPresenter(BrandNewComparisonNavBarView brandNewComparisonNavBarView, Context context) {
        this.brandNewComparisonNavBarView = brandNewComparisonNavBarView;
        this.context = context;
    }

    /**
     * Both lifecycle hooks are empty, so a request starts only when getBrandNewHotCar is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void getBrandNewHotCar() {
        Utils.permitThreadPolicy();
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the view methods can touch views. The subscription is held in the inherited disposable
        // that onDestroy passes to DisposableUtil.
        disposable.add(MMCarsDBService.Implementation.get().getBrandNewHotCar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<HotCarsModel>() {
                    @Override
                    public void onNext(HotCarsModel hotCarsModel) {
                        brandNewComparisonNavBarView.getBrandNewHotCar(hotCarsModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message reaches the view, and it can be null.
                        brandNewComparisonNavBarView.getBrandNewHotCarError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
