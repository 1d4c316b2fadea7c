/*
 * Loads data for one dealer, named by a string index, and passes it to DealerCarsView. Car
 * positions come from the authorized service built from the stored Context, while paged car
 * listings and the dealer profile come from MMCarsDBService.Implementation.get(). Every stream
 * subscribes on the io scheduler, delivers on the Android main thread, and is added to the
 * inherited disposable container. The profile request converts its name, description and address
 * with FontUtils.detectandchangeToUnicode before delivery. Listings and profile errors reach the
 * view as messages, while car-position errors do not.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.views.DealerCarsView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DealerCarsPresenter extends BasePresenter implements DealerCarsPresenterInterface {
    /**
     * Read only by getCarPosition, which needs it to build the authorized service.
     */
    Context context;
    DealerCarsView dealerCarsView;

    public DealerCarsPresenter(DealerCarsView dealerCarsView, Context context) {
        this.dealerCarsView = dealerCarsView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getCarPosition(String index) {
        Utils.permitThreadPolicy();
        // Each call builds the authorized service anew from context and index and starts a
        // separate subscription.
        disposable.add(MMCarsDBService.Implementation.getAuthorized(context).getCarPositions(index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                                   @Override
                                   public void onNext(JsonElement carPositions) {
                                       // The positions arrive as a raw Gson JsonElement and are
                                       // passed on unparsed, so the view owns their structure.
                                       dealerCarsView.getCarPositions(carPositions);
                                   }

                                   // A failed positions request ends here without any call to the
                                   // view, so the view cannot rely on an error callback for this
                                   // request.
                                   @Override
                                   public void onError(Throwable e) {

                                   }

                                   @Override
                                   public void onComplete() {

                                   }
                               }
                ));

    }

    @Override
    public void getDealerCars(int page, String index) {
        Utils.permitThreadPolicy();
        // The service takes the index first and the page second, the reverse of this method's
        // parameters, so getDealerCars(3, id) calls the service with (id, 3).
        disposable.add(MMCarsDBService.Implementation.get().getDealerCars(index,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings>() {
                                   @Override
                                   public void onNext(Listings dealerCars) {
                                       dealerCarsView.getDealerCars(dealerCars);
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       dealerCarsView.getDealerCarsError(e.getMessage());
                                   }

                                   @Override
                                   public void onComplete() {

                                   }
                               }
                ));
    }

    @Override
    public void getDealerProfile(String index) {
        Utils.permitThreadPolicy();
        // The dealer profile receives the same in-place text conversion as the dashboard profile,
        // done before the hop to the main thread.
        disposable.add(MMCarsDBService.Implementation.get().getDealerProfile(index).map(new Function<Profile, Profile>() {
            @Override
            public Profile apply(Profile profile) throws Exception {
                profile.name = FontUtils.detectandchangeToUnicode(profile.name);
                profile.description = FontUtils.detectandchangeToUnicode(profile.description);
                profile.address = FontUtils.detectandchangeToUnicode(profile.address);
                return profile;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Profile>() {
                                   @Override
                                   public void onNext(Profile dealerProfile) {
                                       // Runs on the main thread with the already converted
                                       // profile.
                                       dealerCarsView.getDealerProfile(dealerProfile);
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       // Any exception from the request or from the conversion in
                                       // map arrives here as a message, which may be null.
                                       dealerCarsView.getDealerProfileError(e.getMessage());
                                   }

                                   @Override
                                   public void onComplete() {

                                   }
                               }
                ));
    }
}
