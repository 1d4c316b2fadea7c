/*
 * Asks the authorized service client for the dealer listing limit and passes the JSON reply, or
 * the error message, to the view on the main thread. After either outcome, the presenter's whole
 * shared disposable is handed to DisposableUtil.destroyDisposable, not just this request's
 * observer.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.mvp.views.SellOptionsView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.DisposableUtil;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SellOptionsPresenter extends BasePresenter implements SellOptionsPresenterInterface {
    /**
     * Receives the JSON reply or the error message.
     */
    SellOptionsView sellOptionsView;
    /**
     * Passed to getAuthorized when the request is built.
     */
    Context context;

    public SellOptionsPresenter(SellOptionsView sellOptionsView, Context context) {
        this.sellOptionsView = sellOptionsView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getDealerListingLimit() {
        Utils.permitThreadPolicy();
        disposable.add(
                MMCarsDBService.Implementation.getAuthorized(context).getDealerListingLimit()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<JsonElement>() {
                            @Override
                            public void onNext(JsonElement jsonElement) {
                                sellOptionsView.getDealerListingLimit(jsonElement);
                                // Runs after the view call, so the view already has the result
                                // when the shared disposable is passed on.
                                DisposableUtil.destroyDisposable(disposable);
                            }

                            @Override
                            public void onError(Throwable e) {
                                sellOptionsView.getDealerListingLimitError(e.getMessage());
                                // The error path keeps the same order: the view is told first,
                                // then the shared disposable is passed on.
                                DisposableUtil.destroyDisposable(disposable);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }
}
