/*
 * Backs the profile screen with three calls through the authorized client. getProfile loads the
 * Profile and passes its text fields through FontUtils, editProfile sends an EditProfile, and
 * getLogout sends the logout request. Each runs on the io scheduler and calls the matching
 * ProfileFragmentView success or error method on the Android main thread. On failure only the
 * error message is passed. Subscriptions go into the inherited disposable collection, and onStart
 * and onStop do nothing to them here.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.EditProfile;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.views.ProfileFragmentView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ProfileFragmentPresenter extends BasePresenter implements ProfileFragmentPresenterInterface {
    ProfileFragmentView profileFragmentView;
    /**
     * Passed to getAuthorized on every request, so it must outlive the calls it starts.
     */
    Context context;

    public ProfileFragmentPresenter(ProfileFragmentView profileFragmentView, Context context) {
        this.profileFragmentView = profileFragmentView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void getProfile() {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).getProfile()
                .map(new Function<Profile, Profile>() {
                    @Override
                    public Profile apply(Profile profile) {
                        // Each of the three fields is replaced in place, on the same Profile
                        // object, by whatever FontUtils returns for it.
                        profile.name = FontUtils.detectandchangeToUnicode(profile.name);
                        profile.description = FontUtils.detectandchangeToUnicode(profile.description);
                        profile.address = FontUtils.detectandchangeToUnicode(profile.address);
                        // The same instance is returned, so the view receives the converted
                        // fields, not the values as the server sent them.
                        return profile;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Profile>() {
                    @Override
                    public void onNext(Profile profile) {
                        profileFragmentView.getProfile(profile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        profileFragmentView.getProfileError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void editProfile(EditProfile editProfile) {
        Utils.permitThreadPolicy();

        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).editProfile(editProfile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement editedProfile) {
                        // The edit result reaches the view as raw JSON, and this presenter does
                        // not reload the profile afterwards, so fresh data needs another
                        // getProfile call.
                        profileFragmentView.editProfile(editedProfile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        profileFragmentView.editProfileError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void getLogout() {
        Utils.permitThreadPolicy();

        disposable.add(new MMCarsDBService.Implementation().getAuthorized(context).getLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement logout) {
                        // The presenter holds no session state of its own, so it does nothing here
                        // beyond forwarding the reply to the view.
                        profileFragmentView.getLogout(logout);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text is passed, and it can be null.
                        profileFragmentView.getLogoutError(e.getMessage());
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
