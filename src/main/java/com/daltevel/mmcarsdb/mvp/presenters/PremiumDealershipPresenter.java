/*
 * Drives the premium dealership screen with two calls through the authorized client.
 * dealerSubscriber posts a DealerSubscribe and returns the JSON reply, and getProfile loads a
 * Profile and rewrites its name through FontUtils. Both run their request on the io scheduler and
 * call PremiumDealershipView on the Android main thread, sending success and failure to paired
 * view methods. Both subscriptions join the inherited disposable collection, so the two calls can
 * be in flight together and finish in either order.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.DealerSubscribe;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.views.PremiumDealershipView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class PremiumDealershipPresenter extends BasePresenter implements PremiumDealershipPresenterInterface {
    PremiumDealershipView premiumDealershipView;
    /**
     * Handed to getAuthorized for each request and held for the presenter's whole life.
     */
    Context context;

    public PremiumDealershipPresenter(PremiumDealershipView premiumDealershipView, Context context) {
        this.premiumDealershipView = premiumDealershipView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void dealerSubscriber(DealerSubscribe dealerSubscribe) {
        Utils.permitThreadPolicy();

        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).dealerSubscriber(dealerSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement responseJson) {
                        // The view receives the raw JSON reply, and reading it is left to the
                        // view's dealerSubscriber.
                        premiumDealershipView.dealerSubscriber(responseJson);
                    }

                    @Override
                    public void onError(Throwable e) {
                        premiumDealershipView.dealerSubscriberError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void getProfile() {
        Utils.permitThreadPolicy();

        // The map sits above subscribeOn but still runs on the io thread, because subscribeOn
        // moves all upstream work there. Only the observer callbacks below observeOn move to the
        // main thread.
        disposable.add(MMCarsDBService.Implementation.getAuthorized(context).getProfile()
                 .map(new Function<Profile, Profile>() {
                     @Override
                     public Profile apply(Profile profile) {

                         // Guards the FontUtils call below from a null profile.
                         if (profile == null) {
                             return null;
                         }

                         // Only name goes through FontUtils.detectandchangeToUnicode here, whereas
                         // ProfileFragmentPresenter also converts description and address.
                         profile.name = FontUtils.detectandchangeToUnicode(profile.name);


                         return profile;
                     }
                 })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Profile>() {
                    @Override
                    public void onNext(Profile profile) {
                        // A null profile is dropped without calling the view, so the view gets
                        // neither getProfile nor getProfileError for it.
                        if (profile == null){
                            return;
                        }
                        premiumDealershipView.getProfile(profile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets only the message text, which may be null for exceptions
                        // without one.
                        premiumDealershipView.getProfileError(e.getMessage());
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
