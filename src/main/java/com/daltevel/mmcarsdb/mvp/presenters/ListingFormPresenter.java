/*
 * Backs a listing form through a ListingFormView: it creates and updates a used-car listing, reads
 * a listing and manages its photos. Every method follows the same shape: build one request, run it
 * on an io thread, observe on the main thread and add the observer to the inherited disposable
 * container, then pass the response to a matching view callback. Writes and photo calls go through
 * getAuthorized(context), while the two listing reads use plain get(). Failures of createList and
 * updateListing are split by exception type, and the other methods pass only the error message to
 * the view.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.ImageOrderObject;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.UsedCarListings;
import com.daltevel.mmcarsdb.mvp.views.ListingFormView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * Holds the view and the Context for its whole life. The Context is needed both to build
 * authorized requests and to show toasts in the error handlers.
 */
public class ListingFormPresenter extends BasePresenter implements ListingFormPresenterInterface {
    ListingFormView listingFormView;
    Context context;

    public ListingFormPresenter(ListingFormView listingFormView, Context context) {
        this.listingFormView = listingFormView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void createList(UsedCarListings usedCarListings) {
        Utils.permitThreadPolicy();
        // The UsedCarListings is passed to the service's createList unchanged, and the JSON reply
        // reaches the view without parsing.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).createList(usedCarListings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onNext(JsonElement createListResponse) {
                        listingFormView.createList(createListResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from the view callback or the toast are caught and ignored,
                        // so onError never rethrows.
                        try {
                            // Only an HttpException reaches createListError. An IOException or
                            // any other error only shows a toast.
                            if (e instanceof HttpException) {
                                HttpException error = (HttpException) e;
                                listingFormView.createListError(error);
                            } else if (e instanceof IOException) {
                                // The network message is a literal string, unlike the general
                                // error text, which comes from string resources.
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void deletePhoto(String listingsId, int imageId) {
        Utils.permitThreadPolicy();
        // The photo is identified by the listing id string together with the int image id. The
        // view gets the raw JSON reply or the error message.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).deletePhoto(listingsId, imageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onNext(JsonElement response) {
                        listingFormView.deletePhoto(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // deletePhotoError gets only e.getMessage(), so HTTP and network failures
                        // are not told apart as they are in createList.
                        listingFormView.deletePhotoError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void getImageCount() {
        Utils.permitThreadPolicy();
        // Uses the same endpoint, view callbacks and error path as getImageNumber below, so
        // calling either method gives identical results.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).getImageNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onNext(JsonElement response) {
                        listingFormView.getImageNumber(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed count leaves the view with only the message, which can be null.
                        listingFormView.getImageNumberError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void getImageNumber() {
        Utils.permitThreadPolicy();
        // Identical to getImageCount. The count arrives as raw JSON in getImageNumber, and a
        // failure arrives as a message in getImageNumberError.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).getImageNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onNext(JsonElement response) {
                        listingFormView.getImageNumber(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listingFormView.getImageNumberError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void getListing(String id) {
        Utils.permitThreadPolicy();
        // The read uses plain get(), so no Context is involved, and the response is parsed
        // straight into a single Listings.ListingsData.
        disposable.add(new MMCarsDBService.Implementation().get().getListing(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings.ListingsData>() {

                    @Override
                    public void onNext(Listings.ListingsData listingsDataResponse) {
                        // The parsed listing is passed to the view as is, without the font
                        // conversion InventoryPresenter applies to its listings.
                        listingFormView.getListing(listingsDataResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listingFormView.getListingError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void getListingBySlug(String slug) {
        Utils.permitThreadPolicy();
        // The slug goes to the same service getListing call that getListing uses for an id. Only
        // the view callbacks differ: getListingBySlug and getListingBySlugError.
        disposable.add(new MMCarsDBService.Implementation().get().getListing(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Listings.ListingsData>() {

                    @Override
                    public void onNext(Listings.ListingsData listingsDataResponse) {
                        listingFormView.getListingBySlug(listingsDataResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listingFormView.getListingBySlugError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void orderImage(int id, ImageOrderObject orders) {
        Utils.permitThreadPolicy();
        // Sends the ImageOrderObject for the int listing id to the authorized service. The view
        // receives the raw JSON reply or the error message.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).orderImage(id, orders)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onNext(JsonElement response) {
                        listingFormView.orderImage(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with the other photo calls, only the error message is forwarded.
                        listingFormView.orderImageError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void updateListing(int id, UsedCarListings usedCarListings) {
        Utils.permitThreadPolicy();
        // Unlike getListing, the listing here is identified by an int id. It is sent with the
        // UsedCarListings through the authorized service.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).updateListing(id, usedCarListings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onNext(JsonElement response) {
                        // The view's updateList receives the raw JSON reply, and nothing is parsed
                        // or checked here.
                        listingFormView.updateList(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Same error split as createList. An HttpException goes to
                            // updateListError, and an IOException or anything else shows a toast.
                            if (e instanceof HttpException) {
                                HttpException error = (HttpException) e;
                                listingFormView.updateListError(error);
                            } else if (e instanceof IOException) {
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exception) {
                        }
                    }

                    // Nothing happens on completion. The view learns of success only through
                    // onNext.
                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
