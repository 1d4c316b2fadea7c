/*
 * Runs two independent requests for the splash screen. getProductPrice uses the client from get()
 * and has no observeOn, so its onNext runs off the main thread, never calls the view and only
 * writes through PrefUtils. getProfile uses getAuthorized(context), switches to the main thread
 * and reports the Profile, or the error message, to the view. Neither call needs the other to have
 * run first.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.ProductDetail;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.views.SplashActivityView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SplashActivityPresenter extends BasePresenter implements SplashActivityPresenterInterface {
    /**
     * Receives only the profile result, since product prices go straight to preferences.
     */
    SplashActivityView splashActivityView;
    /**
     * Needed by PrefUtils and getAuthorized; a null context makes the price handler skip every
     * write.
     */
    Context context;

    public SplashActivityPresenter(SplashActivityView splashActivityView, Context context) {
        this.splashActivityView = splashActivityView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getProductPrice(int FeaturedId, int TopSpotId) {
        Utils.permitThreadPolicy();

        // Stores the names and prices of the featured and top spot products in preferences
        disposable.add(
                MMCarsDBService.Implementation.get().getProductPrice()
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<ProductDetail>() {
                            @Override
                            public void onNext(ProductDetail productPrice) {
                                // Skips all writes when the reply, its data list or the context is
                                // null.
                                if (productPrice != null && productPrice.data != null && context != null) {
                                    for (int i = 0; i < productPrice.data.size(); i++) {
                                        // Each item is checked against FeaturedId first, so
                                        // because of the else-if an id equal to both ids is stored
                                        // only as featured. Example: with items 3, 5 and 7,
                                        // FeaturedId 5 and TopSpotId 7, item 5's name and price
                                        // are saved as featured, item 7's as top spot, and item 3
                                        // is ignored. If several items match, their saves run in
                                        // list order.
                                        if (productPrice.data.get(i).id == FeaturedId) {
                                            PrefUtils.getInstance(context).saveFeatuedName(productPrice.data.get(i).name);
                                            PrefUtils.getInstance(context).saveFeatuedPrice(productPrice.data.get(i).displayed_price);
                                        } else if (productPrice.data.get(i).id == TopSpotId) {
                                            PrefUtils.getInstance(context).saveTopspotName(productPrice.data.get(i).name);
                                            PrefUtils.getInstance(context).saveTopspotPrice(productPrice.data.get(i).displayed_price);
                                        }
                                    }
                                }
                            }

                            // Errors are ignored, so a failed request leaves preferences as they
                            // were.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        }));

    }

    @Override
    public void getProfile() {
        Utils.permitThreadPolicy();
        disposable.add(
                MMCarsDBService.Implementation.getAuthorized(context).getProfile()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Profile>() {
                            @Override
                            public void onNext(Profile profile) {
                                // The Profile is passed to the view as received.
                                splashActivityView.getProfile(profile);

                            }

                            @Override
                            public void onError(Throwable e) {
                                splashActivityView.getProfileError(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));

    }
}
