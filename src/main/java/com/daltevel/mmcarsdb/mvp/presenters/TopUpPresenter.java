/*
 * Fetches credit packages for the top-up screen and hands them to TopUpView. getCreditPackages
 * builds an authorized service call and runs it on the RxJava IO scheduler. Results are delivered
 * on the Android main thread, and the subscription is registered in the disposable container
 * inherited from BasePresenter. Each emitted CreditPackage goes to the view as it arrives. A
 * failure ends the stream and sends the view only the error message.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.CreditPackage;
import com.daltevel.mmcarsdb.mvp.views.TopUpView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class TopUpPresenter extends BasePresenter implements TopUpPresenterInterface {

    /**
     * Receives every result and error. It is set once, by the constructor.
     */
    TopUpView topUpView;
    Context context;

    public TopUpPresenter(TopUpView topUpView, Context context) {
        this.topUpView = topUpView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void getCreditPackages() {

        Utils.permitThreadPolicy();

        // subscribeWith returns the observer itself, which is a Disposable, so the running request
        // can be held in the shared container.
        disposable.add(
                new MMCarsDBService.Implementation()
                        .getAuthorized(context)
                        .getCreditPackages()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<CreditPackage>() {

                            @Override
                            public void onError(Throwable e) {
                                // getMessage() can be null, and it is passed on unchanged.
                                topUpView.getCreditPackagesError(e.getMessage());
                            }

                            @Override
                            public void onNext(CreditPackage cp) {
                                topUpView.getCreditPackages(cp);
                            }

                            @Override
                            public void onComplete() {

                            }

                        }));


    }

}
