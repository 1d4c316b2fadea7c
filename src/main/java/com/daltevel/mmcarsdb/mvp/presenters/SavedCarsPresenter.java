/*
 * Loads one page of saved car listings through the client from getAuthorized(context) and passes
 * it to the view. Before delivery, each listing's content and name are run through
 * FontUtils.detectandchangeToUnicode. That map step sits ahead of observeOn, so it runs off the
 * main thread and the view sees only converted text. Failures reach the view only as the exception
 * message.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.views.SavedCarsView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SavedCarsPresenter extends BasePresenter implements SavedCarsPresenterInterface {
    /**
     * Receives the converted page, or the error message.
     */
    SavedCarsView savedCarsView;
    /**
     * Passed to getAuthorized on every request.
     */
    Context context;

    public SavedCarsPresenter(SavedCarsView savedCarsView, Context context) {
        this.savedCarsView = savedCarsView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getSavedCars(int page) {
        Utils.permitThreadPolicy();
        // page is forwarded unchanged to the service, with no range check here.
        disposable.add(
                MMCarsDBService.Implementation.getAuthorized(context).getSavedCars(page)
                        .map(new Function<Listings, Listings>() {
                            @Override
                            public Listings apply(Listings listings) {
                                // Edits the Listings object in place and returns the same
                                // instance. An empty data list passes through unchanged, while a
                                // null list throws here, and RxJava delivers that exception to
                                // onError.
                                for (int i = 0; i < listings.data.size(); i++) {
                                    listings.data.get(i).content = FontUtils.detectandchangeToUnicode(listings.data.get(i).content);
                                    listings.data.get(i).name = FontUtils.detectandchangeToUnicode(listings.data.get(i).name);
                                }
                                return listings;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Listings>() {
                            @Override
                            public void onNext(Listings listings) {
                                // This is the same Listings object that the map step edited.
                                savedCarsView.getSavedCars(listings);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // getMessage() can return null, and in that case the view receives
                                // null.
                                savedCarsView.getSavedCarsError(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }
}
