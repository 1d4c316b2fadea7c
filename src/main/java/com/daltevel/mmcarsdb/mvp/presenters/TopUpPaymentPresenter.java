/*
 * Submits a CreditOrder as a payment through the authorized service client and hands the resulting
 * PremiumObject to the view on the main thread. HTTP errors go to makePaymentError with the
 * HttpException. Network and other failures go to makePaymentError_2 with the raw Throwable, and a
 * network failure also shows a toast.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.models.CreditOrder;
import com.daltevel.mmcarsdb.models.PremiumObject;
import com.daltevel.mmcarsdb.mvp.views.TopUpPaymentView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class TopUpPaymentPresenter extends BasePresenter implements TopUpPaymentPresenterInterface {
    /**
     * Receives the PremiumObject or one of the two error callbacks.
     */
    TopUpPaymentView topUpPaymentView;
    /**
     * Used for getAuthorized and for the network toast.
     */
    Context context;

    public TopUpPaymentPresenter(TopUpPaymentView topUpPaymentView, Context context) {
        this.topUpPaymentView = topUpPaymentView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void makePayment(CreditOrder creditOrder) {
        Utils.permitThreadPolicy();
        disposable.add(
                MMCarsDBService.Implementation.getAuthorized(context)
                        .makePayment(creditOrder)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<PremiumObject>() {
                            @Override
                            public void onNext(PremiumObject premiumObject) {
                                topUpPaymentView.makePayment(premiumObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The branches form a single if/else chain, so each Throwable
                                // takes exactly one path.
                                try {
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        topUpPaymentView.makePaymentError(httpException);
                                    }else if (e instanceof IOException){
                                        // The toast is shown first. The view hears of the failure
                                        // only when the message is non-null, so an IOException
                                        // with a null message produces the toast alone.
                                        Toast.makeText(context, "Network Error!",
                                                Toast.LENGTH_SHORT).show();
                                        if (e.getMessage() != null){
                                            topUpPaymentView.makePaymentError_2(e);
                                        }
                                    }else {
                                        // Any Throwable that is neither an HttpException nor an
                                        // IOException reaches the view unchanged.
                                        topUpPaymentView.makePaymentError_2(e);
                                    }
                                } catch (Exception ex) {
                                    // If reporting throws, the original e, not ex, is sent to
                                    // makePaymentError_2; a second throw from that call is not
                                    // caught here.
                                    topUpPaymentView.makePaymentError_2(e);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }
}
