/*
 * Sends a TestDrive through the client from get(), which takes no context, and reports the JSON
 * reply to the view on the main thread. The request is added to the disposable inherited from
 * BasePresenter and stays there after it ends. Only the reply and HTTP errors reach the view,
 * while other failures become toasts.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.TestDrive;
import com.daltevel.mmcarsdb.mvp.views.TestDriveView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class TestDrivePresenter extends BasePresenter implements TestDrivePresenterInterface {
    /**
     * Receives the reply and HTTP errors; network and other failures never reach it.
     */
    TestDriveView testDriveView;
    /**
     * Used only in onError, for the toasts and the default error string.
     */
    Context context;

    public TestDrivePresenter(TestDriveView testDriveView, Context context) {
        this.testDriveView = testDriveView;
        this.context = context;
    }

    /**
     * The lifecycle hooks are empty, so the request starts only from sendTestDriveInfo.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void sendTestDriveInfo(TestDrive testDrive) {
        Utils.permitThreadPolicy();
        disposable.add(
                MMCarsDBService.Implementation.get().sendTestDriveInfo(testDrive)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<JsonElement>() {
                            @Override
                            public void onNext(JsonElement jsonElement) {
                                // The JsonElement is passed on unparsed.
                                testDriveView.testDriveInfo(jsonElement);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // HTTP failures go to the view and I/O failures show a toast.
                                // Other Throwables show a generic toast.
                                try {
                                    // An exception thrown by the view callback, Toast or getString
                                    // is caught below and dropped, so it does not leave onError.
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        // The view gets the exception object rather than its
                                        // message, so it can inspect the HTTP response.
                                        testDriveView.testDriveInfoError(httpException);
                                   }
                                    // The else-if excludes HttpException, so an HTTP failure
                                    // reaches the view without also showing the default toast.
                                    if (e instanceof IOException){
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
