/*
 * Loads the directory categories with the unauthorized client and reports the DirectoryCategory
 * result, or the error message, to a DirectoryListingView on the main thread. The subscription is
 * held in the inherited disposable.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.DirectoryCategory;
import com.daltevel.mmcarsdb.mvp.views.DirectoryListingView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DirectoryListingPresenter extends BasePresenter implements DirectoryListingPresenterInterface {

    DirectoryListingView directoryListingView;
    Context context;

    public DirectoryListingPresenter(DirectoryListingView directoryListingView, Context context) {
        this.directoryListingView = directoryListingView;
        this.context = context;
    }


    @Override
    public void getDirectoryCategories() {
        Utils.permitThreadPolicy();
        // The request takes no arguments. Each emission goes to the view's getDirectoryCategories,
        // and an error forwards only its message.
        disposable.add(new MMCarsDBService.Implementation().get().getDirectoryCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DirectoryCategory>() {
                    @Override
                    public void onNext(DirectoryCategory object) {
                        directoryListingView.getDirectoryCategories(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        directoryListingView.getDirectoryCategoriesError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Empty lifecycle overrides; the request above is neither started nor cancelled here.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
