/*
 * Runs sign-up against the unauthenticated client. phoneRegister and register both submit a
 * Register and get back a Login.LoginResponse, and validateUserName checks a UserName. Requests
 * run on the io scheduler and reach RegisterView on the Android main thread. The two register
 * calls sort failures by type: they hand an HttpException to the view and show a toast for network
 * and other errors. validateUserName passes only the message. Subscriptions are kept in the
 * inherited disposable collection.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Login;
import com.daltevel.mmcarsdb.models.Register;
import com.daltevel.mmcarsdb.models.UserName;
import com.daltevel.mmcarsdb.mvp.views.RegisterView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class RegisterPresenter extends BasePresenter implements RegisterPresenterInterface {
    RegisterView registerView;
    /**
     * Used only for toasts and the default error string, because requests here use get(), which
     * takes no context.
     */
    Context context;

    public RegisterPresenter(RegisterView registerView, Context context) {
        this.registerView = registerView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void phoneRegister(Register register) {
        Utils.permitThreadPolicy();

        // Takes the same Register model as register but sends it to the service's phoneRegister
        // method, and the reply type is the same.
        disposable.add(new MMCarsDBService.Implementation().get().phoneRegister(register)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Login.LoginResponse>() {
                    @Override
                    public void onNext(Login.LoginResponse loginResponse) {
                        // A successful sign-up yields a Login.LoginResponse, the same type a login
                        // returns, and it is passed to the view unchanged.
                        registerView.phoneRegister(loginResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HttpException goes to the view with its status and body; an
                        // IOException only shows a toast; any other error a general toast.
                        try {
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                registerView.phoneRegisterError(exception);
                            }
                            // This is a separate if, so an HttpException already sent to the view
                            // above then skips both toasts, because the else-if excludes it.
                            if (e instanceof IOException) {
                                // The toast is legal here only because
                                // observeOn(AndroidSchedulers.mainThread()) runs this handler on a
                                // Looper thread.
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            } else if (!(e instanceof HttpException)) {
                                // Any other failure, for example a RuntimeException thrown while
                                // reading the reply, shows R.string.api_default_err. If the view
                                // or Toast throws, the catch below drops it and onError returns
                                // normally.
                                Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignored){
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void register(Register register) {
        Utils.permitThreadPolicy();

        disposable.add(new MMCarsDBService.Implementation().get().register(register)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Login.LoginResponse>() {
                    @Override
                    public void onNext(Login.LoginResponse loginResponse) {
                        registerView.register(loginResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Uses the same routing as phoneRegister, but an HttpException goes to
                            // registerError, so the view can tell the two sign-up paths apart.
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                registerView.registerError(exception);
                            }
                            if (e instanceof IOException) {
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            } else if (!(e instanceof HttpException)) {
                                Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignored){

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void validateUserName(UserName name) {
        Utils.permitThreadPolicy();

        // Checks a UserName with the service without registering anything, and the JSON reply goes
        // to the view as is.
        disposable.add(new MMCarsDBService.Implementation().get().validateUserName(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement validateUserName) {
                        registerView.validateUserName(validateUserName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the two register calls, there is no toast and no HttpException:
                        // the view gets only the message, which may be null.
                        registerView.validateUserNameError(e.getMessage());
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
