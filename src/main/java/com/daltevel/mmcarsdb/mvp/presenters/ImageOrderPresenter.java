/*
 * Backs an image-ordering screen. getListing fetches a listing by slug with the unauthorized
 * client, and orderImage sends the order with the authorized one. Both run on the io scheduler,
 * report to imageOrderView on the main thread and add their subscriptions to the inherited
 * disposable. Neither call depends on the other.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.ImageOrderObject;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.views.ImageOrderView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ImageOrderPresenter extends BasePresenter implements ImageOrderPresenterInterface {

    ImageOrderView imageOrderView;
    Context context;

    public ImageOrderPresenter(ImageOrderView imageOrderView, Context context) {
        this.imageOrderView = imageOrderView;
        this.context = context;
    }


    @Override
    public void getListing(String slug) {
        Utils.permitThreadPolicy();
        // Unlike loadDataWithSlug in the detail presenter, this passes the listing to the view as
        // received, without FontUtils conversion.
        disposable.add(new MMCarsDBService.Implementation().get().getListing(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings.ListingsData>() {
                    @Override
                    public void onNext(Listings.ListingsData object) {
                        imageOrderView.getListing(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        imageOrderView.getListingError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void orderImage(int lot_num, ImageOrderObject imageOrderObject) {
        Utils.permitThreadPolicy();
        // The order is sent unchanged, and the raw JsonElement reply or the error message goes to
        // the view.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context)
                .orderImage(lot_num, imageOrderObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement object) {
                        imageOrderView.orderImage(object);

                    }

                    @Override
                    public void onError(Throwable e) {
                        imageOrderView.orderImageError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Empty lifecycle overrides; neither request is cancelled here.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
