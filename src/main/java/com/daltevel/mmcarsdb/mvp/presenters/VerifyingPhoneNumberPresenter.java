/*
 * Sends a phone verification request and reports the result to VerifyingPhoneNumberView.
 * verifyPhoneNumber runs the call on the IO scheduler and observes it on the main thread. The
 * subscription is kept in the container inherited from BasePresenter. HTTP failures reach the view
 * as the exception. Network and other errors produce only toasts, so the view is not told of them.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.VerifyPhoneNumberModel;
import com.daltevel.mmcarsdb.mvp.views.VerifyingPhoneNumberView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class VerifyingPhoneNumberPresenter extends BasePresenter implements VerifyingPhoneNumberPresenterInterface {

    VerifyingPhoneNumberView verifyingPhoneNumberView;
    /**
     * Used only for the toasts and the default error string in onError.
     */
    Context context;

    public VerifyingPhoneNumberPresenter(VerifyingPhoneNumberView verifyingPhoneNumberView, Context context) {
        this.verifyingPhoneNumberView = verifyingPhoneNumberView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void verifyPhoneNumber(VerifyPhoneNumberModel verifyPhoneNumberModel) {

        // Unlike the other presenters here, this uses get() instead of getAuthorized(context), and
        // it does not call Utils.permitThreadPolicy first.
        disposable.add(
                new MMCarsDBService.Implementation()
                .get()
                .verifyPhoneNumber(verifyPhoneNumberModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onError(Throwable e) {

                        // Anything of type Exception thrown by the view or the toast is caught and
                        // dropped, so it does not escape onError.
                        try {
                            // HTTP errors reach the view with the full exception. Network
                            // IOExceptions only show a toast, which relies on observeOn putting
                            // this on the main thread. Other error types show a general toast.
                            if (e instanceof HttpException) {

                                // Example: a 4xx reply goes to verifyPhoneNumberError, and the
                                // else-if below skips the toast because the error is an
                                // HttpException.
                                HttpException httpException = (HttpException) e;
                                verifyingPhoneNumberView.verifyPhoneNumberError(httpException);

                            }

                            if (e instanceof IOException) {
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            } else if (!(e instanceof HttpException)) {
                                Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                            }

                        }catch(Exception ex){

                        }

                    }

                    @Override
                    public void onNext(JsonElement responseBody) {
                        // The raw JsonElement reaches the view unparsed.
                        verifyingPhoneNumberView.verifyPhoneNumber(responseBody);
                    }

                    @Override
                    public void onComplete() {

                    }

                }));

    }

}
