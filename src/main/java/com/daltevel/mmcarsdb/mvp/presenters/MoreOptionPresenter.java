/*
 * Sends the logout and locale-change requests through the client built by getAuthorized(context).
 * Logout replies and failure messages go back to the MoreOptionView on the main thread. The locale
 * call reports nothing to anyone. Both calls add their observer to the inherited disposable
 * container.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.mvp.views.MoreOptionView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MoreOptionPresenter extends BasePresenter implements MoreOptionPresenterInterface {
    MoreOptionView moreOptionView;
    Context context;

    public MoreOptionPresenter(MoreOptionView moreOptionView, Context context) {
        this.moreOptionView = moreOptionView;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * The view gets only e.getMessage() on failure, which is null for a Throwable built without a
     * message, so no HTTP status reaches it.
     */
    @Override
    public void getLogout() {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .getLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                        moreOptionView.getLogout(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        moreOptionView.getLogoutError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Sends param as the profile locale. No observeOn is set, so these empty callbacks run on the
     * io thread. Any view work put into them would need observeOn(AndroidSchedulers.mainThread())
     * first.
     */
    @Override
    public void setUserLocale(String param) {
        Utils.permitThreadPolicy();
        // fire-and-forget: the result is ignored
        disposable.add(new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .setProfileLocale(param)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                    }

                    // A failure is dropped here with no toast and no view call.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
