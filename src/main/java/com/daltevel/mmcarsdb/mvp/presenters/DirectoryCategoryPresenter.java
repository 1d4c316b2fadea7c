/*
 * Fetches one page of directory entries for a category and passes the result, or the error
 * message, to a DirectoryCategoryView. The request runs on the io scheduler and reports on the
 * Android main thread. Its subscription is added to the inherited disposable.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.DirectoryEntry;
import com.daltevel.mmcarsdb.mvp.views.DirectoryCategoryView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DirectoryCategoryPresenter extends BasePresenter implements DirectoryCategoryPresenterInterface {

    DirectoryCategoryView directoryCategoryView;
    Context context;

    public DirectoryCategoryPresenter(DirectoryCategoryView directoryCategoryView, Context context) {
        this.directoryCategoryView = directoryCategoryView;
        this.context = context;
    }


    @Override
    public void getDirectoryEntries(int categoryId, int page) {
        Utils.permitThreadPolicy();
        // categoryId and page go unchanged to the unauthorized client. Each emitted DirectoryEntry
        // reaches the view on the main thread, and a failure passes on only e.getMessage(), which
        // may be null.
        disposable.add(new MMCarsDBService.Implementation().get().getDirectoryEntries(categoryId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DirectoryEntry>() {
                    @Override
                    public void onNext(DirectoryEntry object) {
                        directoryCategoryView.getDirectoryEntries(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        directoryCategoryView.getDirectoryEntriesError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Empty lifecycle overrides; pending requests are not touched here.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
