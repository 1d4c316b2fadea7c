/*
 * Loads inventory data for an InventoryView through getAuthorized(context), so each request is
 * built with the stored Context. getCarPosition forwards raw JSON car positions to the view.
 * userDashboard fetches a Listings page for an id and page number, rewrites each item's text
 * fields and hands the result over. Both requests run on an io thread and call back on the main
 * thread, with their observers kept in the inherited disposable container.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.views.InventoryView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class InventoryPresenter extends BasePresenter implements InventoryPresenterInterface {
    InventoryView inventoryView;
    Context context;

    public InventoryPresenter(InventoryView inventoryView, Context context) {
        this.inventoryView = inventoryView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getCarPosition(String venderId) {
        Utils.permitThreadPolicy();
        // onError and onComplete are empty, so a failed car-position request produces no callback
        // to the view.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).getCarPositions(venderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onNext(JsonElement response) {
                        inventoryView.getCarPositions(response);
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
    public void userDashboard(String id, int page) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).userDashboard(id, page)
                .map(new Function<Listings, Listings>() {
                    @Override
                    public Listings apply(Listings listings) {
                        // Each item's content and name are replaced in place with FontUtils'
                        // result. An empty data list passes through unchanged, and an exception
                        // thrown here ends the stream in onError instead.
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
                    public void onNext(Listings response) {
                        inventoryView.getUserDashboard(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets only the message text, which is null for exceptions
                        // created without one.
                        inventoryView.getUserDashboardError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
