/*
 * Supplies a screen that chooses a brand-new car for comparison with the manufacturer list and
 * with the models of one manufacturer. Both requests go through
 * MMCarsDBService.Implementation.get(), subscribe on the io scheduler, deliver on the Android main
 * thread, and pass either the result or the exception message to ChooseBrandNewForComparisonView.
 * The two methods share no state apart from the view and the inherited disposable container. The
 * caller chooses the manufacturer id for the models request, because nothing here stores the
 * manufacturer result.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.mvp.views.ChooseBrandNewForComparisonView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ChooseBrandNewForComparisonPresenter extends BasePresenter implements ChooseBrandNewForComparisonPresenterInterface {
    Context context;
    /**
     * Target of both success and error callbacks, all of which run on the main thread.
     */
    ChooseBrandNewForComparisonView chooseBrandNewForComparisonView;

    public ChooseBrandNewForComparisonPresenter(ChooseBrandNewForComparisonView chooseBrandNewForComparisonView, Context context) {
        this.chooseBrandNewForComparisonView = chooseBrandNewForComparisonView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getBrandNewManufacturer() {
        Utils.permitThreadPolicy();
        // A new subscription is added on every call, so repeated calls run in parallel and each
        // one reports to the view separately.
        disposable.add(MMCarsDBService.Implementation.get().getBrandNewManufacturer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BrandNewManufacturers>() {
                                   @Override
                                   public void onNext(BrandNewManufacturers brandNewManufacturers) {
                                       chooseBrandNewForComparisonView.getBrandNewManufacturer(brandNewManufacturers);
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       chooseBrandNewForComparisonView.getBrandNewManufacturerError(e.getMessage());
                                   }

                                   @Override
                                   public void onComplete() {

                                   }
                               }
                ));
    }

    @Override
    public void getBrandNewModels(int manufacturerId) {
        Utils.permitThreadPolicy();
        // manufacturerId goes to the service unchanged, with no range or existence check here, so
        // a bad id shows up only in what the service returns or in onError.
        disposable.add(MMCarsDBService.Implementation.get().getBrandNewModels(manufacturerId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BrandNewModels>() {
                    @Override
                    public void onNext(BrandNewModels brandNewModels) {
                        chooseBrandNewForComparisonView.getBrandNewModels(brandNewModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Model errors use their own callback, separate from manufacturer errors,
                        // so the view can tell which of the two requests failed.
                        chooseBrandNewForComparisonView.getBrandNewModelsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
