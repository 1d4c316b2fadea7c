/*
 * Fetches a page of dealers filtered by city and state and delivers it to DealerListsView. The
 * request goes through MMCarsDBService.Implementation.get(). A map step rewrites each dealer's
 * name, description and address with FontUtils.detectandchangeToUnicode, then the stream
 * subscribes on the io scheduler and reports on the Android main thread. The subscription is added
 * to the inherited disposable container.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.Dealers;
import com.daltevel.mmcarsdb.mvp.views.DealerListsView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DealerListsPresenter extends BasePresenter implements DealerListsPresenterInterface {
    Context context;
    /**
     * Gets either the converted Dealers or the error message, always on the main thread.
     */
    DealerListsView dealerListsView;

    public DealerListsPresenter(DealerListsView dealerListsView, Context context) {
        this.dealerListsView = dealerListsView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getDealers(int page, String city, String state) {
        MMCarsDBService.Implementation.get().getDealers(page, city, state);
        Utils.permitThreadPolicy();
        disposable.add(
                MMCarsDBService.Implementation.get().getDealers(page, city, state).map(new Function<Dealers, Dealers>() {
                    @Override
                    public Dealers apply(Dealers dealers) throws Exception {
                        // Walks the list by index and changes each entry in place, so a list of
                        // three dealers updates entries 0, 1 and 2 and returns the same Dealers
                        // object. An empty list skips the loop, and a null list throws, which
                        // RxJava's map turns into onError.
                        for (int i = 0; i < dealers.data.size(); i++) {
                            dealers.data.get(i).name = FontUtils.detectandchangeToUnicode(dealers.data.get(i).name);
                            dealers.data.get(i).description = FontUtils.detectandchangeToUnicode(dealers.data.get(i).description);
                            dealers.data.get(i).address = FontUtils.detectandchangeToUnicode(dealers.data.get(i).address);
                        }
                        return dealers;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Dealers>() {
                                           @Override
                                           public void onNext(Dealers dealers) {
                                               // Receives the same Dealers instance the map step
                                               // changed, not a copy.
                                               dealerListsView.getDealers(dealers);
                                           }

                                           @Override
                                           public void onError(Throwable e) {
                                               // Reached on a network failure or on an exception in
                                               // the conversion loop, with the message possibly
                                               // null.
                                               dealerListsView.getDealersError(e.getMessage());
                                           }

                                           @Override
                                           public void onComplete() {

                                           }
                                       }
                        ));
    }
}
