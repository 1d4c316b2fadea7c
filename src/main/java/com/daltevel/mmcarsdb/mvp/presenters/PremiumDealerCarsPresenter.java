/*
 * Loads one page of a dealer's car listings and passes it to PremiumDealerCarsView. getDealerCars
 * sends the dealer id and page number to the service and runs the call on the io scheduler. It
 * then delivers the Listings or the error message on the Android main thread. Each call adds one
 * subscription to the inherited disposable collection.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.views.PremiumDealerCarsView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class PremiumDealerCarsPresenter extends BasePresenter implements PremiumDealerCarsPresenterInterface {
    PremiumDealerCarsView premiumDealerCarsView;
    Context context;

    public PremiumDealerCarsPresenter(PremiumDealerCarsView premiumDealerCarsView, Context context) {
        this.context = context;
        this.premiumDealerCarsView = premiumDealerCarsView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void getDealerCars(int page, String dealerID) {
        Utils.permitThreadPolicy();

        // The service takes the dealer id first and the page second, the reverse of this method's
        // own parameters, so the arguments are reordered here.
        disposable.add(new MMCarsDBService.Implementation().get().getDealerCars(dealerID, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings>() {
                    @Override
                    public void onNext(Listings dealerCars) {
                        premiumDealerCarsView.getDealerCars(dealerCars);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the view, and it may be null if the
                        // throwable has none.
                        premiumDealerCarsView.getDealerCarsError(e.getMessage());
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
