/*
 * Drives the listing detail screen. Each method starts one network request through
 * MMCarsDBService, adds the subscription to the inherited disposable, and sends the result or the
 * error message to listingView. Requests run on the io scheduler, and those that update the view
 * switch to the Android main thread first. loadDetailListing uses the Mode it is given to decide
 * how to fetch a listing. loadDataWithSlug converts text fields with FontUtils before display, and
 * calls needing a signed-in client go through getAuthorized.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.data.Mode;
import com.daltevel.mmcarsdb.models.CreditTransaction;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.views.ListingView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DetailListingPresenter extends BasePresenter implements DetailListingPresenterInterface {

    /**
     * Receives results and error messages from the requests below; only the two-argument
     * constructor sets it.
     */
    ListingView listingView;
    /**
     * Passed to getAuthorized by getCreditTransactions to build the authorized client.
     */
    Context context;

    /**
     * Leaves listingView and context null, so methods that report to the view or use the context
     * need the two-argument constructor.
     */
    public DetailListingPresenter() { }

    public DetailListingPresenter(ListingView listingView, Context context) {
        this.listingView = listingView;
        this.context = context;
    }


    @Override
    public void getCreditTransactions(int listing) {
        Utils.permitThreadPolicy();
        // Fetches the credit transactions of the given listing with the authorized client. Each
        // emitted CreditTransaction goes to getCreditOrderTransactions, and a failure passes on
        // only e.getMessage(), which may be null.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context)
                .getCreditTransactions(listing)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CreditTransaction>() {
                    @Override
                    public void onNext(CreditTransaction object) {
                        listingView.getCreditOrderTransactions(object);

                    }

                    @Override
                    public void onError(Throwable e) {
                        listingView.getCreditOrderTransactionsError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void increasementImpression(int lot_no) {
        Utils.permitThreadPolicy();
        // Fire-and-forget: it bumps the impression count for lot_no with the unauthorized client
        // and drops both results and errors. There is no observeOn, because no callback touches
        // the view.
        disposable.add(new MMCarsDBService.Implementation().get()
                .incrementListingImpression(lot_no)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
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
    public void loadCarPosition(String car_id, Context context) {
        Utils.permitThreadPolicy();
        // Builds the authorized client from the context argument, which shadows the field. The raw
        // JsonElement goes to the view without parsing.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).getCarPositions(car_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement object) {
                        listingView.getCarPosition(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listingView.getCarPositionError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void loadDataWithSlug(final String slug) {
        Utils.permitThreadPolicy();
        // Fetches one listing by slug with the unauthorized client. The slug is kept so error
        // reports can name the listing that failed.
        disposable.add(new MMCarsDBService.Implementation().get().getListing(slug)
                .map(new Function<Listings.ListingsData, Listings.ListingsData>() {
                    @Override
                    public Listings.ListingsData apply(Listings.ListingsData listingsData) throws Exception {
                        // map comes before observeOn, so the text conversion runs on the io
                        // thread, not the main thread. content and user.name are replaced in
                        // place; a listing whose user is null throws here, and the exception
                        // reaches onError.
                        listingsData.content = FontUtils.detectandchangeToUnicode(listingsData.content);
                        listingsData.user.name = FontUtils.detectandchangeToUnicode(listingsData.user.name);
                        return listingsData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings.ListingsData>() {
                    @Override
                    public void onNext(Listings.ListingsData object) {
                        listingView.displayDetailListing(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HttpException with an error body is reported as "message. body", and
                        // any other error reports its message. If reading the body throws, the
                        // catch falls back to the message alone.
                        try {
                            if (e instanceof HttpException) {
                                HttpException error = (HttpException) e;
                                if (error.response() != null && error.response().errorBody() != null) {
                                    String errorBody = error.response().errorBody().string();
                                    listingView.displayDetailListingError(e.getMessage() + ". " + errorBody, slug);
                                    // Returning here keeps the view from getting a second,
                                    // message-only error for the same failure.
                                    return;
                                }
                            }
                            listingView.displayDetailListingError(e.getMessage(), slug);
                        } catch (Exception exception) {
                            listingView.displayDetailListingError(e.getMessage(), slug);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Routes a detail request by mode. DATA_PROVIDED starts no request. SLUG_PROVIDED,
     * FROM_DASHBOARD, LOT_NUM_PROVIDED and FROM_NOTIFICATION pass object straight to
     * loadDataWithSlug, so in those modes object must already be a slug. URL_PROVIDED first
     * extracts the slug with Utils.getSlug. A null mode returns early, because switching on a null
     * enum throws NullPointerException.
     */
    public void loadDetailListing(Mode mode, String object) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case DATA_PROVIDED:
                break;
            case SLUG_PROVIDED:
            case FROM_DASHBOARD:
                loadDataWithSlug(object);
                break;
            case URL_PROVIDED:
                loadDataWithSlug(Utils.getSlug(object));
                break;
            case LOT_NUM_PROVIDED:
                loadDataWithSlug(object);
                break;
            case FROM_NOTIFICATION:
                loadDataWithSlug(object);
                break;
        }
    }

    @Override
    public void loadSimilarModel(String carId) {
        Utils.permitThreadPolicy();
        // Loads listings similar to carId with the unauthorized client and hands the whole
        // Listings object to the view, with no font conversion.
        disposable.add(new MMCarsDBService.Implementation().get().getSimilarModel(carId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings>() {
                    @Override
                    public void onNext(Listings object) {
                        listingView.getSimilarModels(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listingView.getSimilarModelsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Lifecycle overrides left empty; no request is started or cancelled here.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
