/*
 * Sends an AmiInfo to the backend and reports the outcome to an InsuranceMethodDialogView.
 * sendAmiInfo uses the plain get() service, runs the request on an io thread and delivers the
 * result on the main thread. It adds its observer to the disposable container inherited from
 * BasePresenter. Success goes to the view's sendAmiInfo, and failure is split by exception type
 * between the view and a toast shown through the stored Context.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.AmiInfo;
import com.daltevel.mmcarsdb.mvp.views.InsuranceMethodDialogView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.DisposableUtil;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class InsuranceMethodDialogPresenter extends BasePresenter implements InsuranceMethodDialogPresenterInterface {
    InsuranceMethodDialogView insuranceMethodDialogView;
    Context context;

    public InsuranceMethodDialogPresenter(InsuranceMethodDialogView insuranceMethodDialogView, Context context) {
        this.insuranceMethodDialogView = insuranceMethodDialogView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void sendAmiInfo(AmiInfo amiInfo) {
        Utils.permitThreadPolicy();
        // subscribeOn moves the network call to an io thread, and observeOn makes both callbacks
        // run on the main thread, which Toast and view updates rely on.
        disposable.add(new MMCarsDBService.Implementation().get().sendAmiInfo(amiInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onNext(JsonElement response) {
                        insuranceMethodDialogView.sendAmiInfo(response);
                        // The shared disposable is handed to DisposableUtil only after the view
                        // has consumed the response.
                        DisposableUtil.destroyDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown while notifying the view or showing a toast is
                        // caught and dropped, so it never propagates out of onError.
                        try {
                            // Only an HttpException reaches the view. An IOException shows a toast
                            // instead, and any other error a general toast.
                            if (e instanceof HttpException) {
                                HttpException error = (HttpException) e;
                                insuranceMethodDialogView.sendAmiInfoError(error);
                                // destroyDisposable runs only on this HTTP-error path. The
                                // IOException and general-error branches leave the disposable
                                // alone.
                                DisposableUtil.destroyDisposable(disposable);
                            }
                            if (e instanceof IOException) {
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            } else if (!(e instanceof HttpException)) {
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
}
