/*
 * Fetches one order by id through the authorized service client and passes the JSON reply, or the
 * error message, to the view on the main thread. The request joins the disposable inherited from
 * BasePresenter and is not removed from it when it ends.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.mvp.views.SocialSharingView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SocialSharingPresenter extends BasePresenter implements SocialSharingPresenterInterface {
    /**
     * Receives the order JSON or the error message.
     */
    SocialSharingView socialSharingView;
    /**
     * Passed to getAuthorized on each request.
     */
    Context context;

    public SocialSharingPresenter(SocialSharingView socialSharingView, Context context) {
        this.socialSharingView = socialSharingView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getOrder(int id) {
        Utils.permitThreadPolicy();

        disposable.add(
                MMCarsDBService.Implementation.getAuthorized(context).getOrder(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<JsonElement>() {
                            @Override
                            public void onNext(JsonElement jsonElement) {
                                // The JsonElement is passed on unparsed, so the view reads the
                                // order fields itself.
                                socialSharingView.getOrder(jsonElement);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only the message reaches the view, and it may be null.
                                socialSharingView.getOrderError(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }
}
