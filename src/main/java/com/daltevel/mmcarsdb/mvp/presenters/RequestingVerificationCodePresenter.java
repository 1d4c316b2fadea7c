/*
 * Requests a verification code for the given model and passes the server's JSON reply to the view.
 * The call comes from MMCarsDBService.Implementation.get(), is subscribed on the io scheduler and
 * is observed on the Android main thread, so the view callbacks and toasts run on the UI thread.
 * Each subscription is added to the disposable inherited from BasePresenter. onStart and onStop do
 * no work, so a request starts only when getVerificationCode is called.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.RequestVerificationCodeModel;
import com.daltevel.mmcarsdb.mvp.views.RequestingVerificationCodeView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class RequestingVerificationCodePresenter extends BasePresenter implements RequestingVerificationCodePresenterInterface {
    /**
     * View that receives the JSON reply or the HttpException; it is set once, in the constructor.
     */
    RequestingVerificationCodeView requestingVerificationCodeView;
    /**
     * Used only in onError, to show toasts and to look up the default error string.
     */
    Context context;

    public RequestingVerificationCodePresenter(RequestingVerificationCodeView requestingVerificationCodeView, Context context) {
        this.requestingVerificationCodeView = requestingVerificationCodeView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getVerificationCode(RequestVerificationCodeModel requestVerificationCodeModel) {
        // Uses get(), the variant that takes no context, unlike the getAuthorized(context) calls
        // in other presenters in this package.
        disposable.add(
                MMCarsDBService.Implementation.get().getVerificationCode(requestVerificationCodeModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<JsonElement>() {
                            @Override
                            public void onNext(JsonElement jsonElement) {
                                // The JsonElement is passed on unparsed, so the view reads its
                                // fields itself.
                                requestingVerificationCodeView.getVerificationCode(jsonElement);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An HTTP error goes to the view with its status and body, an I/O
                                // failure shows a network toast, and any other Throwable shows a
                                // general error toast.
                                try {
                                    // Anything the view callback, getString or Toast throws goes
                                    // to the empty catch below and is dropped, so no Exception
                                    // leaves onError.
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        // The view gets the exception object itself, not its
                                        // message, so it can read the HTTP response.
                                        requestingVerificationCodeView.getVerificationCodeError(httpException);
                                    }
                                    // The else-if excludes HttpException, so an HTTP error reaches
                                    // the view without also showing the general toast.
                                    if (e instanceof IOException){
                                        // The network text is a literal string, while the fallback
                                        // toast below reads R.string.api_default_err through the
                                        // context.
                                        Toast.makeText(context, "Network Error!",
                                                Toast.LENGTH_SHORT).show();
                                    } else if (!(e instanceof HttpException)) {
                                        Toast.makeText(context, context.getString(R.string.api_default_err),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                }

                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }
}
