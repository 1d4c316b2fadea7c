/*
 * Sends an image order for a listing through the authorized client and reports the JSON reply, or
 * the error message, to an ImageEditView on the main thread. The constructor's context builds the
 * authorized client, and the subscription is added to the inherited disposable.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.ImageOrderObject;
import com.daltevel.mmcarsdb.mvp.views.ImageEditView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ImageEditPresenter extends BasePresenter implements ImageEditPresenterInterface {

    ImageEditView imageEditView;
    Context context;

    public ImageEditPresenter(ImageEditView imageEditView, Context context) {
        this.imageEditView = imageEditView;
        this.context = context;
    }


    @Override
    public void orderImage(int lot_num, ImageOrderObject imageOrderObject) {
        Utils.permitThreadPolicy();
        // lot_num and imageOrderObject are sent unchanged. The view receives the raw JsonElement
        // and interprets it itself; a failure forwards only its message.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context)
                .orderImage(lot_num, imageOrderObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement object) {
                        imageEditView.orderImage(object);

                    }

                    @Override
                    public void onError(Throwable e) {
                        imageEditView.orderImageError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Empty lifecycle overrides; the order request is not cancelled here.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
