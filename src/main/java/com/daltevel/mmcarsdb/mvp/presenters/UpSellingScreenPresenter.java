/*
 * Loads the dealer listing limit for the up-selling screen and reports it to UpSellingScreenView.
 * getDealerListingLimit sends an authorized request on the IO scheduler and observes it on the
 * main thread. The subscription is kept in the container inherited from BasePresenter. The raw
 * JsonElement response is passed through unparsed, so the view decides how to read it.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.mvp.views.UpSellingScreenView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.DisposableUtil;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class UpSellingScreenPresenter extends BasePresenter implements UpSellingScreenPresenterInterface {

    UpSellingScreenView upSellingScreenView;
    Context context;

    public UpSellingScreenPresenter(UpSellingScreenView upSellingScreenView, Context context) {
        this.upSellingScreenView = upSellingScreenView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void getDealerListingLimit() {

        Utils.permitThreadPolicy();

        disposable.add(
                new MMCarsDBService.Implementation()
                        .getAuthorized(context)
                        .getDealerListingLimit()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<JsonElement>() {

                            @Override
                            public void onError(Throwable e) {

                                // The view is told first, with a message that may be null. Only
                                // after that is the shared container passed to
                                // DisposableUtil.destroyDisposable.
                                upSellingScreenView.getDealerListingLimitError(e.getMessage());

                                DisposableUtil.destroyDisposable(disposable);

                            }

                            @Override
                            public void onNext(JsonElement element) {
                                // Callbacks arrive on the main thread because of observeOn, so the
                                // view can touch widgets here.
                                upSellingScreenView.getDealerListingLimit(element);
                            }

                            @Override
                            public void onComplete() {

                            }

                        }));


    }

}
