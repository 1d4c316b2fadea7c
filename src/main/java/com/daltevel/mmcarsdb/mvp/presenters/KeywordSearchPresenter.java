/*
 * Fetches popular searches for a KeywordSearchView with the plain get() service, so the stored
 * Context plays no part in the request. The result or the error message is delivered on the main
 * thread.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.PopularSearchModel;
import com.daltevel.mmcarsdb.mvp.views.KeywordSearchView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class KeywordSearchPresenter extends BasePresenter implements KeyWordSearchPresenterInterface {
    KeywordSearchView keywordSearchView;
    Context context;

    public KeywordSearchPresenter(KeywordSearchView keywordSearchView, Context context) {
        this.keywordSearchView = keywordSearchView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getPopularSearchFromAlgolia() {
        Utils.permitThreadPolicy();
        // The observer is added to the inherited disposable container. The request runs on an io
        // thread and both callbacks run on the main thread.
        disposable.add(new MMCarsDBService.Implementation().get().getPopularSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PopularSearchModel>() {
                    @Override
                    public void onNext(PopularSearchModel response) {
                        keywordSearchView.displayPopularSearch(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message string reaches the view, not the exception type, so
                        // network and HTTP failures look alike to it.
                        keywordSearchView.displayPopularSearchError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
