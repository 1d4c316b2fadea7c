/*
 * Sends three password-reset requests through the client returned by
 * MMCarsDBService.Implementation().get() and hands each reply to the LoginView. Each public method
 * follows the same pipeline. It calls Utils.permitThreadPolicy, builds the request, runs it on the
 * io scheduler and delivers on the Android main thread. It then adds the observer to the inherited
 * disposable container. A successful reply goes to the view's matching method as a raw
 * JsonElement. A failure is sorted by type into a view error callback or a toast.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.ResetPassword;
import com.daltevel.mmcarsdb.mvp.views.LoginView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class LoginPresenter extends BasePresenter implements LoginPresenterInterface {
    /**
     * Receives every success reply and every HTTP error, always on the main thread because of
     * observeOn.
     */
    LoginView loginView;
    /**
     * Used only in the error handlers, to create toasts and read R.string.api_default_err.
     */
    Context context;

    public LoginPresenter(LoginView loginView, Context context) {
        this.loginView = loginView;
        this.context = context;
    }

    /**
     * Does no work on start; no request begins until a view calls one of the reset methods.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }


    /**
     * Uses get(), not getAuthorized(context) as the account presenters do, so no context reaches
     * the client for this request.
     */
    @Override
    public void phoneResetPassword(ResetPassword json) {
        Utils.permitThreadPolicy();
        // subscribeWith returns the observer itself, which is a Disposable, so the container holds
        // a handle that can cancel this request.
        disposable.add(new MMCarsDBService.Implementation()
                .get()
                .phoneResetPassword(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    // The view gets the JsonElement unchanged, so reading fields out of the reply
                    // is the view's job.
                    @Override
                    public void onNext(JsonElement response) {
                        loginView.phoneResetPassword(response);
                    }

                    // Sorts a failure into one of three outcomes: HttpException to the view,
                    // IOException to a fixed network toast, anything else to the default error
                    // toast. For example, a java.net.SocketTimeoutException is an IOException and
                    // gives only the network toast.
                    @Override
                    public void onError(Throwable e) {
                        /** checked HttpException **/
                        try {
                            // An HTTP error status is passed whole, so the view can read its code
                            // and response.
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                loginView.phoneResetPasswordError(httpException);
                            }
                            /** checked Connection http **/
                            if(e instanceof IOException){
                                // A network failure never reaches the view; the user only sees the
                                // toast. An HttpException is not an IOException, so at most one
                                // branch runs. Any other error type gets a general toast instead.
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            }
                            // The negated test stops this branch from adding a second toast for
                            // the two cases already handled above.
                            if (!(e instanceof HttpException || e instanceof IOException)) {
                                Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception ex) {
                            // Reached if the view's error callback or a toast call throws, so the
                            // user still sees the default error text and the exception does not
                            // escape onError.
                            Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Same pipeline and error sorting as phoneResetPassword, routed to the view's token methods;
     * this presenter keeps no state linking the two calls.
     */
    @Override
    public void phoneResetPasswordToken(ResetPassword jsonObject) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .get()
                .phoneResetPasswordToken(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                        // Success goes to the token method, so the view can tell this reply from
                        // the one for phoneResetPassword.
                        loginView.phoneResetPasswordToken(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        /** checked HttpException **/
                        try {
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                // Uses its own error method, keeping token failures apart from the
                                // other two reset calls.
                                loginView.phoneResetPasswordTokenError(httpException);
                            }
                            /** checked Connection http **/
                            if(e instanceof IOException){
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            }
                            if (!(e instanceof HttpException || e instanceof IOException)) {
                                Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception ex) {
                            Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Same pipeline and error sorting as the two phone calls, routed to resetPassword and
     * resetPasswordError on the view.
     */
    @Override
    public void resetPassword(ResetPassword json) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .get()
                .resetPassword(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                        loginView.resetPassword(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        /** checked HttpException **/
                        try {
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                loginView.resetPasswordError(httpException);
                            }
                            /** checked Connection http **/
                            if(e instanceof IOException){
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            }
                            // Same guard as in the other two handlers, so an error type that is
                            // neither HTTP nor IO gets exactly one toast.
                            if (!(e instanceof HttpException || e instanceof IOException)) {
                                Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception ex) {
                            Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


}
