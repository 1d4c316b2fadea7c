/*
 * Both loads and the impression count run the same way: the thread policy is relaxed, the service
 * call is made on the io scheduler, and the result is delivered on the Android main thread. Each
 * subscription goes into the inherited disposable container. Successes reach the view unchanged,
 * and failures pass only the throwable's message. onStart and onStop are empty, so this class
 * never clears those subscriptions itself.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.mvp.views.BrandNewModelsView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one manufacturer's brand-new models, by id or by slug (both land on the same view
 * callbacks), and counts an impression of the manufacturer.
 */
public class BrandNewModelsPresenter extends BasePresenter implements BrandNewModelsPresenterInterface {
    /**
     * Set once by the constructor and used by every callback, which always runs on the main thread
     * because of observeOn.
     */
    BrandNewModelsView brandNewModelsView;

    public BrandNewModelsPresenter(BrandNewModelsView brandNewModelsView) {
        this.brandNewModelsView = brandNewModelsView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getBrandNewModelswithSlug(String slug) {
        // This runs before the service is obtained, the same as in getBrandNewModels and
        // incrementImpression.
        Utils.permitThreadPolicy();
        loadModels(MMCarsDBService.Implementation.get().getBrandNewModelswithSlug(slug));
    }

    @Override
    public void getBrandNewModels(int id) {
        Utils.permitThreadPolicy();
        loadModels(MMCarsDBService.Implementation.get().getBrandNewModels(id));
    }

    /**
     * The id and slug requests share this pipeline and the same two view callbacks, so the view
     * cannot tell which lookup produced a result. Only onNext and onError reach the view;
     * completion is ignored.
     */
    private void loadModels(Observable<BrandNewModels> request) {
        disposable.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BrandNewModels>() {
                    @Override
                    public void onNext(BrandNewModels brandNewModels) {
                        brandNewModelsView.getBrandNewModels(brandNewModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage() can be null, so the view may get a null error
                        // string.
                        brandNewModelsView.getBrandNewModelsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void incrementImpression(int id) {
        Utils.permitThreadPolicy();
        // The response is kept as a raw JsonElement and handed to the view without being parsed.
        disposable.add(MMCarsDBService.Implementation.get().incrementManufacturersImpression(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        brandNewModelsView.incrementImpression(jsonElement);
                    }

                    @Override
                    public void onError(Throwable e) {
                        brandNewModelsView.incrementImpressionError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
