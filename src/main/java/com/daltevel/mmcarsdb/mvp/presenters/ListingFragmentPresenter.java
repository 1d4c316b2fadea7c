/*
 * Loads listing feeds for a ListingFragmentView with the plain get() service, so the stored
 * Context is never used for a request. Each method builds one request, runs it on an io thread,
 * delivers on the main thread and adds its observer to the inherited disposable container. A
 * parsed Listings result goes to a matching view callback, and a failure sends only the exception
 * message.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.views.ListingFragmentView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ListingFragmentPresenter extends BasePresenter implements ListingFragmentPresenterInterface {
    ListingFragmentView listingFragmentView;
    Context context;

    public ListingFragmentPresenter(ListingFragmentView listingFragmentView, Context context) {
        this.listingFragmentView = listingFragmentView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getListings(int id) {
        Utils.permitThreadPolicy();
        // The id is passed straight to the service with no check. The Listings response is handed
        // to the view without the font conversion InventoryPresenter applies.
        disposable.add(new MMCarsDBService.Implementation().get().getListings(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings>() {

                    @Override
                    public void onNext(Listings listingsResponse) {
                        listingFragmentView.getListings(listingsResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listingFragmentView.getListingsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void getPremiumDealersListings(int page, String carmodel) {
        Utils.permitThreadPolicy();
        // page and carmodel are forwarded unchanged, so paging and an empty or null carmodel are
        // left to the service.
        disposable.add(new MMCarsDBService.Implementation().get().getPremiumDealersListings(page, carmodel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings>() {

                    @Override
                    public void onNext(Listings listingsResponse) {
                        listingFragmentView.getPremiumDealersListings(listingsResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message reaches the view, so HTTP and network failures arrive
                        // in the same form.
                        listingFragmentView.getPremiumDealersErrorListings(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void getPremiumListings(int page, String carmodel) {
        Utils.permitThreadPolicy();
        // Takes the same parameters and follows the same flow as getPremiumDealersListings, but
        // uses a different service call and view callbacks. The two feeds therefore load
        // independently and can be in flight at once.
        disposable.add(new MMCarsDBService.Implementation().get().getPremiumListings(page, carmodel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings>() {

                    @Override
                    public void onNext(Listings listingsResponse) {
                        listingFragmentView.getPremiumListings(listingsResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message is passed on as is.
                        listingFragmentView.getPremiumListingsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
