/*
 * Serves the home screen's data: featured cars, premium assist listings, the listing count, the
 * unread notification count and bump price information. Listing results pass through
 * changeZgtoUnicode on the io thread before reaching homeFragmentView on the main thread.
 * getBumpPriceAndOtherInfo and getNotiTotalUnread never touch the view; they stay on the io
 * thread, store their results through Utils.saveData and PrefUtils, and ignore errors. Every
 * subscription goes into the inherited disposable.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.BumpPriceAndOtherInfo;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.views.HomeFragmentView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/*
* This class deals with Home Fragment
* */

public class HomeFragmentPresenter extends BasePresenter implements HomeFragmentPresenterInterface {
    /**
     * Key sent as the second argument of getPremiumAssistListings.
     */
    private static final String PREMIUM_ASSIST_CARS = "premium_assist_listings";
    public static final String ALL_NEWS = "all-news";

    HomeFragmentView homeFragmentView;
    /**
     * Used to build the authorized and new-API clients and to reach PrefUtils and file storage.
     * Only getBumpPriceAndOtherInfo checks it for null before use.
     */
    Context context;

    public HomeFragmentPresenter(HomeFragmentView homeFragmentView, Context context) {
        this.homeFragmentView = homeFragmentView;
        this.context = context;
    }

    /**
     * Converts content, name and user.name of each listing in place with FontUtils and returns the
     * same object, so either reference sees the change. A null Listings or a null data list comes
     * back untouched. A listing whose user is null throws, and inside a map step that ends the
     * stream in onError.
     */
    private Listings changeZgtoUnicode(Listings listings) {

        if(listings != null && listings.data != null) {
            for (int i = 0; i < listings.data.size(); i++) {
                listings.data.get(i).content = FontUtils.detectandchangeToUnicode(listings.data.get(i).content);
                listings.data.get(i).name = FontUtils.detectandchangeToUnicode(listings.data.get(i).name);
                listings.data.get(i).user.name = FontUtils.detectandchangeToUnicode(listings.data.get(i).user.name);
            }
        }
        return listings;
    }


    @Override
    public void getBumpPriceAndOtherInfo() {
        Utils.permitThreadPolicy();

        // Calls the new API client, built with false and the context, for data in the language
        // Utils.getLangForAPI returns. There is no observeOn, so onNext runs on the io thread.
        disposable.add(new MMCarsDBService.Implementation().getNewApi_2023(false,context).getBumpPriceAndOtherInfo(Utils.getLangForAPI(context))
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<BumpPriceAndOtherInfo>() {
                    @Override
                    public void onNext(BumpPriceAndOtherInfo object) {
                        // Only a response with non-null data is cached. Gson serialises it back to
                        // JSON, Utils.saveData writes it to bump_price_and_other_info.json, and
                        // then the preference flag is set to true. An error or an empty response
                        // leaves both the file and the flag as they were.
                        if (context != null && object != null && object.getData() != null) {

                            Utils.saveData(context, new Gson().toJson(object), "bump_price_and_other_info.json");
                            PrefUtils.getInstance(context).setStatusAPIBumpPriceAndOtherInfo(true);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getFeatureCarsListing(int page, String orderBy,int decade,String name) {
        Utils.permitThreadPolicy();
        // page, orderBy, decade and name are forwarded unchanged, and the map step converts every
        // listing's text before it reaches the view.
        disposable.add(new MMCarsDBService.Implementation().get().getFeatureCarsListing(page, orderBy,decade,name)
                .map(new Function<Listings, Listings>() {
                    @Override
                    public Listings apply(Listings listings) throws Exception {
                        return changeZgtoUnicode(listings);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings>() {
                    @Override
                    public void onNext(Listings object) {
                        homeFragmentView.getFeatureCarsListing(object);

                    }

                    @Override
                    public void onError(Throwable e) {
                        homeFragmentView.getFeatureCarsListingError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getListingCount() {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation().get().getListingCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement object) {
                        // A null count is skipped, so the view hears nothing for that emission.
                        if (object == null) return;
                        homeFragmentView.getListingCount(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeFragmentView.getListingCountError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getNotiTotalUnread() {
        Utils.permitThreadPolicy();
        // Authorized request for the unread notification count; the result goes to preferences,
        // not to the view.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context)
                .getNotiTotalUnread()
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        try {
                            // Reads data.total_unread as a string and parses it, so both "3" and 3
                            // work, and saves the count back in normalised form: "007" is stored
                            // as "7". A count above zero sets the notification status true; zero
                            // or below sets it false. A missing field or a non-numeric value
                            // throws before anything is saved, so both preferences stay unchanged.
                            int totalUnread = Integer.parseInt(jsonElement.getAsJsonObject().get("data").getAsJsonObject().get("total_unread").getAsString());
                            PrefUtils.getInstance(context).saveNotiCount(String.valueOf(totalUnread));
                            if (totalUnread > 0) {
                                PrefUtils.getInstance(context).putNotiStatus(true);
                            } else
                                PrefUtils.getInstance(context).putNotiStatus(false);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void getPremiumAssistListings() {
        Utils.permitThreadPolicy();
        // Always asks for page 1 of the listings under PREMIUM_ASSIST_CARS, then converts their
        // text the same way as the featured listings.
        disposable.add(new MMCarsDBService.Implementation().get().getPremiumAssistListings(1, PREMIUM_ASSIST_CARS)
                .map(new Function<Listings, Listings>() {
                    @Override
                    public Listings apply(Listings listings) throws Exception {
                        return changeZgtoUnicode(listings);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings>() {
                    @Override
                    public void onNext(Listings object) {
                        homeFragmentView.getPremiumAssistListings(object);

                    }

                    @Override
                    public void onError(Throwable e) {
                        homeFragmentView.getPremiumAssistListingsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Empty lifecycle overrides; no request is started or cancelled here.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }



    /**
     * Checked exception that carries a reason as its message plus a separate response string, read
     * back through getCustomResponseData. It is an inner, non-static class, so creating one needs
     * an enclosing HomeFragmentPresenter instance.
     */
    public class SomeOtherException extends Exception {
        private String customResponseData;

        public SomeOtherException(String reason, String customResponseData) {
            super(reason);
            this.customResponseData = customResponseData;
        }

        public String getCustomResponseData() {
            return customResponseData;
        }
    }

}
