/*
 * Runs the profile screen's four server calls (change password, edit profile, fetch profile,
 * update phone number) and reports each outcome to UpdateProfileView. Every method follows the
 * same path: an authorized service instance, work subscribed on the IO scheduler, and callbacks
 * observed on the main thread. Each subscription is added to the disposable container inherited
 * from BasePresenter. Results are passed on as raw JsonElement, except in getProfile, which first
 * rewrites three text fields. Password and phone failures separate HTTP errors from network and
 * other errors, while edit and fetch failures send only the message.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.ChangePassword;
import com.daltevel.mmcarsdb.models.EditProfile;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.views.UpdateProfileView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class UpdateProfilePresenter extends BasePresenter implements UpdateProfilePresenterInterface {

    UpdateProfileView updateProfileView;
    /**
     * Used to build the authorized service, and in error handlers to show toasts and read string
     * resources.
     */
    Context context;

    public UpdateProfilePresenter(UpdateProfileView updateProfileView, Context context) {
        this.updateProfileView = updateProfileView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void changePassword(ChangePassword changePassword) {

        Utils.permitThreadPolicy();

        // Each call builds a new MMCarsDBService.Implementation and authorizes it with context
        // before issuing the request.
        disposable.add(
                new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .changePassword(changePassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onError(Throwable e) {
                        // Anything thrown while reporting, by the view or by the toast, is caught
                        // and dropped so it does not leave onError.
                        try{
                        // HTTP failures go to the view as the full exception, so it can read the
                        // status and error body. A network IOException only shows a toast. Any
                        // other error type shows a general toast.
                        if(e instanceof HttpException) {

                            // Example: a 4xx reply arrives here and goes to changePasswordError.
                            // The else-if below is then skipped, so no toast appears.
                            HttpException httpException = (HttpException) e;
                            updateProfileView.changePasswordError(httpException);

                        }
                        // Example: a timeout thrown as a SocketTimeoutException is an IOException,
                        // so the view is not called and only the network toast shows.
                        if(e instanceof IOException){
                            Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                        } else if (!(e instanceof HttpException)) {
                            Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){}

                    }

                    @Override
                    public void onNext(JsonElement element) {
                        // The raw response is handed over unparsed, and deciding success from its
                        // contents is left to the view.
                        updateProfileView.changePassword(element);
                    }

                    @Override
                    public void onComplete() {

                    }

                }));

    }

    public void editProfile(EditProfile editProfile) {

        Utils.permitThreadPolicy();

        disposable.add(
                new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .editProfile(editProfile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {

                    @Override
                    public void onError(Throwable e) {

                        // Unlike changePassword, every error type takes this one path, and a null
                        // message is passed on as null.
                        updateProfileView.editProfileError(e.getMessage());

                    }

                    @Override
                    public void onNext(JsonElement element) {
                        updateProfileView.editProfile(element);
                    }

                    @Override
                    public void onComplete() {

                    }

                }));

    }

    public void getProfile() {

        Utils.permitThreadPolicy();

        disposable.add(
                new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .getProfile()
                .map(new Function<Profile, Profile>() {

                    // This map step sits before observeOn, so the three conversions are not moved
                    // to the main thread.
                    @Override
                    public Profile apply(Profile profile) {

                        // Each of the three text fields is run through
                        // FontUtils.detectandchangeToUnicode and written back into the same
                        // Profile, which is then emitted.
                        profile.name = FontUtils.detectandchangeToUnicode(profile.name);
                        profile.description = FontUtils.detectandchangeToUnicode(profile.description);
                        profile.address = FontUtils.detectandchangeToUnicode(profile.address);

                        // If any conversion throws, RxJava ends the stream and getProfileError
                        // receives that exception's message instead of a profile.
                        return profile;

                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Profile>() {

                    @Override
                    public void onError(Throwable e) {

                        updateProfileView.getProfileError(e.getMessage());

                    }

                    @Override
                    public void onNext(Profile profile) {

                        // The view receives the converted profile, not the raw server fields.
                        updateProfileView.getProfile(profile);

                    }

                    @Override
                    public void onComplete() {

                    }

                }));

    }

    public void updatePhoneNumber(EditProfile editProfile) {

        Utils.permitThreadPolicy();

        // Sends the same EditProfile model type as editProfile, but to updatePhoneNumber, and it
        // uses the same error handling as changePassword.
        disposable.add(
                new MMCarsDBService.Implementation()
                        .getAuthorized(context)
                        .updatePhoneNumber(editProfile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<JsonElement>() {

                            @Override
                            public void onError(Throwable e) {
                                // Exceptions from the view or from the toasts are swallowed here
                                // too, which keeps them from escaping onError.
                                try {
                                    // Same split as in changePassword: HttpException goes to the
                                    // view, IOException to a toast, and any other error to a
                                    // general toast.
                                    if (e instanceof HttpException) {

                                        HttpException httpException = (HttpException) e;
                                        // Example: a 4xx reply goes to updatePhoneNumberError with
                                        // its HttpException, and no toast is shown.
                                        updateProfileView.updatePhoneNumberError(httpException);

                                    }
                                    if (e instanceof IOException) {
                                        Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                                    } else if (!(e instanceof HttpException)) {
                                        Toast.makeText(context, context.getString(R.string.api_default_err), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                }                            }

                            @Override
                            public void onNext(JsonElement element) {
                                // On success, the raw JsonElement goes to the view unchanged.
                                updateProfileView.updatePhoneNumber(element);
                            }

                            @Override
                            public void onComplete() {

                            }

                        }));

    }

}
