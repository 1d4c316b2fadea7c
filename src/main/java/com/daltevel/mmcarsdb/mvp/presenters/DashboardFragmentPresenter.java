/*
 * Fetches a profile through the authorized service built from the stored Context and hands it to
 * DashboardFragmentView. Before delivery, a map step replaces the name, description and address
 * with the output of FontUtils.detectandchangeToUnicode. The stream subscribes on the io scheduler
 * and reports on the Android main thread, sending the result or the exception message to the view.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.views.DashboardFragmentView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DashboardFragmentPresenter extends BasePresenter implements DashboardFragmentPresenterInterface {
    DashboardFragmentView dashboardFragmentView;
    /**
     * Passed to getAuthorized on every getProfile call, so it must stay usable for as long as this
     * presenter issues requests.
     */
    Context context;

    public DashboardFragmentPresenter(DashboardFragmentView dashboardFragmentView, Context context) {
        this.dashboardFragmentView = dashboardFragmentView;
        this.context = context;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getProfile() {
        Utils.permitThreadPolicy();
        // The map step sits before observeOn, so the conversion is done before the profile reaches
        // the main thread, and RxJava turns any exception thrown inside it into an onError call.
        disposable.add(MMCarsDBService.Implementation.getAuthorized(context).getProfile().map(new Function<Profile, Profile>() {
            @Override
            public Profile apply(Profile profile) throws Exception {
                // The same Profile object is changed in place and returned, rather than a new one
                // being built.
                profile.name = FontUtils.detectandchangeToUnicode(profile.name);
                profile.description = FontUtils.detectandchangeToUnicode(profile.description);
                profile.address = FontUtils.detectandchangeToUnicode(profile.address);
                return profile;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Profile>() {
                    @Override
                    public void onNext(Profile profile) {
                        dashboardFragmentView.getProfile(profile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dashboardFragmentView.getProfileError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }
}
