/*
 * Handles the premium payment screen with three upgrade requests and a listing-limit lookup, all
 * through the authorized client built from the stored context. Each method runs its call on the io
 * scheduler and calls PremiumPaymentView on the Android main thread. upgrade and upgradeListing
 * sort errors by type: they give an HttpException to the view and show toasts for the rest.
 * getDealerListingLimit and upgradeDealerListing pass only the error message. Subscriptions
 * accumulate in the inherited disposable collection.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.PremiumObject;
import com.daltevel.mmcarsdb.mvp.views.PremiumPaymentView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class PremiumPaymentPresenter extends BasePresenter implements PremiumPaymentPresenterInterface {
    PremiumPaymentView premiumPaymentView;
    /**
     * Used for getAuthorized and also, in the error handlers, to build toasts and read
     * R.string.api_default_err, so it must stay usable until those callbacks run.
     */
    Context context;

    public PremiumPaymentPresenter(PremiumPaymentView premiumPaymentView, Context context) {
        this.premiumPaymentView = premiumPaymentView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void upgrade(String id, int duration, String type) {
        Utils.permitThreadPolicy();

        // duration arrives here as an int, while upgradeListing takes it as a String, and each is
        // passed to the service unchanged.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).upgrade(id, duration, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PremiumObject>() {
                    @Override
                    public void onNext(PremiumObject upgrade) {
                        premiumPaymentView.upgradePremium(upgrade);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an HttpException reaches the view; an IOException shows a toast
                        // instead, and any other error a general toast.
                        try {
                            // Passing the whole exception lets the view read the HTTP status code
                            // and response body itself, rather than just a message string.
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                premiumPaymentView.upgradePremiumError(exception);
                            }
                            // The else-if tests HttpException again, so an HTTP failure such as a
                            // 402 reply reaches upgradePremiumError only and shows no toast. A
                            // dropped connection (IOException) shows Network Error!, and any other
                            // exception shows the default string.
                            if (e instanceof IOException) {
                                // Toast.makeText needs a thread with a Looper, and the
                                // observeOn(AndroidSchedulers.mainThread()) above is what puts
                                // this handler on one.
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            } else if (!(e instanceof HttpException)) {
                                // Anything thrown by the view callback or by Toast is caught just
                                // below and ignored, so onError itself never throws.
                                Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignored){

                        }
                    }


                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void upgradeListing(String id, String duration, String type) {
        Utils.permitThreadPolicy();

        // Calls the service's upgradeListingOrder, and duration stays a String all the way
        // through.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).upgradeListingOrder(id, duration, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PremiumObject>() {
                    @Override
                    public void onNext(PremiumObject upgradeListing) {
                        premiumPaymentView.upgradeListing(upgradeListing);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same split as upgrade: HttpException goes to upgradeListingError,
                        // IOException to a toast, anything else to a general toast.
                        try {
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                // Failures go to upgradeListingError rather than
                                // upgradePremiumError, so the view can tell which of the two
                                // requests failed.
                                premiumPaymentView.upgradeListingError(exception);
                            }
                            if (e instanceof IOException) {
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            } else if (!(e instanceof HttpException)) {
                                Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignored){

                        }
                    }


                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void getDealerListingLimit() {
        Utils.permitThreadPolicy();

        // No id is passed, and the reply reaches the view as raw JSON.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).getDealerListingLimit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement dealerListingLimit) {
                        premiumPaymentView.getDealerListingLimit(dealerListingLimit);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here, as in upgradeDealerListing, no toast is shown and the view gets
                        // only the message, which may be null.
                        premiumPaymentView.getDealerListingLimitError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void upgradeDealerListing(String id) {
        Utils.permitThreadPolicy();

        // Sends only the id, with no duration or type, unlike upgrade and upgradeListing.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).upgradeDealerListing(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PremiumObject>() {
                    @Override
                    public void onNext(PremiumObject upgrade) {
                        premiumPaymentView.upgradeDealerListing(upgrade);
                    }

                    @Override
                    public void onError(Throwable e) {
                        premiumPaymentView.upgradeDealerListingError(e.getMessage());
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
