/*
 * Reports a listing by sending a ReportObject through the authorized client and telling
 * ReportListingView the outcome. reportListing runs the request on the io scheduler and switches
 * to the Android main thread. It then passes either the JSON reply or the error message to the
 * view. The subscription is added to the inherited disposable collection.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.ReportObject;
import com.daltevel.mmcarsdb.mvp.views.ReportListingView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ReportListingPresenter extends BasePresenter implements ReportListingPresenterInterface {
    ReportListingView reportListingView;
    Context context;

    public ReportListingPresenter(ReportListingView reportListingView, Context context) {
        this.reportListingView = reportListingView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void reportListing(ReportObject reportObject) {
        Utils.permitThreadPolicy();

        // The service method here is makeReport, and the ReportObject is sent exactly as the
        // caller built it, with no checks in this presenter.
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).makeReport(reportObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement reportedObject) {
                        reportListingView.reportListing(reportedObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the view, and it may be null for
                        // exceptions without one.
                        reportListingView.reportListingError(e.getMessage());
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
