/*
 * Fetches one page of credit transactions through the client built by getAuthorized(context). It
 * hands the parsed CreditTransaction, or the failure message, to MyWalletView on the main thread.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.CreditTransaction;
import com.daltevel.mmcarsdb.mvp.views.MyWalletView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MyWalletPresenter extends BasePresenter implements MyWalletPresenterInterface {
    MyWalletView myWalletView;
    Context context;

    public MyWalletPresenter(MyWalletView myWalletView, Context context) {
        this.myWalletView = myWalletView;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * page goes to the service unchanged with no range check here. The view methods it calls are
     * named getCreditOrderTransactions and getCreditOrderTransactionsError, not after this method.
     */
    @Override
    public void getCreditTransactions(int page) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .getCreditTransactions(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CreditTransaction>() {
                    @Override
                    public void onNext(CreditTransaction response) {
                        myWalletView.getCreditOrderTransactions(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        myWalletView.getCreditOrderTransactionsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
