/*
 * Sends a PremiumAssist form through the unauthenticated client and reports the result to
 * PremiumAssistView. sendPremiumAssistInfo runs the request on the RxJava io scheduler and
 * switches back to the Android main thread. It then hands the view either the JSON reply or the
 * error message. The subscription is kept in the inherited disposable collection.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.PremiumAssist;
import com.daltevel.mmcarsdb.mvp.views.PremiumAssistView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class PremiumAssistPresenter extends BasePresenter implements PremiumAssistPresenterInterface {
    /**
     * Receives both the success and the error callback, so it must be non-null by the time a
     * request finishes.
     */
    PremiumAssistView premiumAssistView;
    Context context;

    public PremiumAssistPresenter(PremiumAssistView premiumAssistView, Context context) {
        this.premiumAssistView = premiumAssistView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void sendPremiumAssistInfo(PremiumAssist premiumAssist) {
        Utils.permitThreadPolicy();

        // Uses get(), the same client as the register calls, not the getAuthorized(context) client
        // that the profile and payment presenters use.
        disposable.add(new MMCarsDBService.Implementation().get().sendPremiumAssistInfo(premiumAssist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement sentAssistInfo) {
                        premiumAssistView.sendPremiumAssistInfo(sentAssistInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets only the throwable's text, which can be null when the
                        // error carries no message.
                        premiumAssistView.sendPremiumAssistInfoError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void onStop() {

    }
}
