/*
 * Reads, updates and deletes saved searches through the authorized service client and reports each
 * JsonElement or SaveSearch reply to the view on the main thread. All three requests share the
 * disposable inherited from BasePresenter. Delete and update remove their own observer from it
 * after the view is told, while getSavedSearch leaves its observer there. A second constructor
 * takes only a context and leaves the view unset.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.SaveSearch;
import com.daltevel.mmcarsdb.models.SearchQuery;
import com.daltevel.mmcarsdb.mvp.views.SavedSearchView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SavedSearchPresenter extends BasePresenter implements SavedSearchPresenterInterface {

    /**
     * Stays null when the context-only constructor is used, yet every callback below calls it.
     */
    private SavedSearchView savedSearchView;
    /**
     * Needed by getAuthorized for every request.
     */
    Context context;

    public SavedSearchPresenter(SavedSearchView savedSearchView, Context context) {
        this.savedSearchView = savedSearchView;
        this.context = context;
    }

    /**
     * The lifecycle hooks are empty, so each request runs only when its own method is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Deletes the saved search with this id. The reply goes to the view before this request alone
     * is removed from the presenter's disposable, so a reply to another request still arrives. The
     * same order holds in the error path.
     */
    @Override
    public void deleteSaveSearch(int id) {
        Utils.permitThreadPolicy();
        disposable.add(
                MMCarsDBService.Implementation.getAuthorized(context).deleteSaveSearch(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<JsonElement>() {
                            @Override
                            public void onNext(JsonElement jsonElement) {
                                savedSearchView.deleteSaveSearch(jsonElement);
                                disposable.remove(this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only the message text reaches the view, not the Throwable, and
                                // it may be null.
                                savedSearchView.deleteSaveSearchError(e.getMessage());
                                disposable.remove(this);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }

    @Override
    public void getSavedSearch(int i) {
        Utils.permitThreadPolicy();
        // Unlike delete and update, this observer stays in the shared disposable after the reply
        // or error arrives.
        disposable.add(
                MMCarsDBService.Implementation.getAuthorized(context).getSaveSearch(i)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<SaveSearch>() {
                            @Override
                            public void onNext(SaveSearch saveSearch) {
                                // The parsed SaveSearch is passed to the view unchanged.
                                savedSearchView.getSavedSearch(saveSearch);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // As in the other error paths, the view receives only
                                // getMessage(), which can be null.
                                savedSearchView.getSavedSearchError(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));

    }

    /**
     * Sets only the context, so savedSearchView stays null and the reply callbacks have no view to
     * reach.
     */
    public SavedSearchPresenter(Context context) {
        this.context = context;
    }

    /**
     * Sends the edited query for the saved search with this id. As with delete, the view is told
     * first, and the request is removed afterwards.
     */
    @Override
    public void updateSaveSearch(int id, SearchQuery searchCar) {
        Utils.permitThreadPolicy();
        // searchCar is sent as the new query for this id, and its contents are not checked here.
        disposable.add(
                MMCarsDBService.Implementation.getAuthorized(context).updateSaveSearch(id, searchCar)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<JsonElement>() {
                            @Override
                            public void onNext(JsonElement jsonElement) {
                                savedSearchView.updateSaveSearch(jsonElement);
                                disposable.remove(this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                savedSearchView.updateSaveSearchError(e.getMessage());
                                disposable.remove(this);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));

    }
}
