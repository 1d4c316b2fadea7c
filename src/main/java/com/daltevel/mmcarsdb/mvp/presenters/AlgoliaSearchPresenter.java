/*
 * Talks to two back ends for the search screen: Algolia, through a Client built once in the
 * constructor, and the app's own service through RxJava. A search picks its index from the sort
 * and builds a query from the keywords, page and filter string. When the search completes, the
 * presenter hands the count and then the parsed hits to the view. Saving a search and asking for
 * car positions are server calls whose results go straight to the view on the main thread.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.SearchListingObject;
import com.daltevel.mmcarsdb.models.SearchQuery;
import com.daltevel.mmcarsdb.mvp.views.AlgoliaSearchView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Runs the used-car search in the Algolia index named by the sort (the recommended index when no
 * sort is chosen), saves a search and asks the positions of the user's own cars.
 */
public class AlgoliaSearchPresenter extends BasePresenter {
    private static final String APPLICATION_ID = "YOUR_ALGOLIA_APP_ID";
    private static final String SEARCH_API_KEY = "YOUR_ALGOLIA_SEARCH_API_KEY";

    AlgoliaSearchView algoliaSearchView;
    /**
     * Used only to build the authorized service for addToSavedSearch and getCarPosition.
     */
    Context context;
    /**
     * Built once per presenter, and each search opens its index from it.
     */
    Client client;

    public AlgoliaSearchPresenter(AlgoliaSearchView algoliaSearchView, Context context) {
        this.algoliaSearchView = algoliaSearchView;
        this.context = context;
        client = new Client(APPLICATION_ID, SEARCH_API_KEY);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * search_string is the whole filter (query_params already joined by " AND "), so query_params
     * is not read again here. A failed search gives null hits and a count of 0, which the view
     * shows as "cannot find".
     */
    public void makeSearchInAlgolia(int pageNum, String keywords, HashMap<String, String> query_params, String search_string, String sort_param) {
        // A null or empty sort falls back to the UsedCarListing_ index of the current environment;
        // any other value is used as the index name itself.
        String indexName = (sort_param == null || sort_param.isEmpty()) ? "UsedCarListing_" + Constant.getStagingorProduction() : sort_param;
        Index index = client.initIndex(indexName);
        // Algolia counts pages from zero, so a pageNum of 0 asks for the first page of hits.
        Query query = new Query(keywords).setPage(pageNum);
        // With no filter string, the search runs over the keywords alone.
        if (search_string != null && !search_string.isEmpty()) {
            query.setFilters(search_string);
        }
        index.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException error) {
                // The count reaches the view before the list does, and the list call gets nbHits >
                // 0 as its second argument, so a result of 0 hits passes false.
                int nbHits = SearchListingObject.parseCount(content);
                algoliaSearchView.displayCountFromAlgolia(nbHits);
                algoliaSearchView.displayListingFromAlgolia(SearchListingObject.parseResults(content), nbHits > 0);
            }
        });
    }

    public void addToSavedSearch(SearchQuery searchQuery) {
        Utils.permitThreadPolicy();
        // The subscription joins the shared disposable; subscribeOn and observeOn run the request
        // off the main thread and the view callback on it.
        disposable.add(MMCarsDBService.Implementation.getAuthorized(context).addToSaveSearch(searchQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                        algoliaSearchView.addSuccessfullyToSavedSearch(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view receives only the message, which can be null for some
                        // throwables.
                        algoliaSearchView.addSuccessfullyToSavedSearchError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void getCarPosition(String lot_num) {
        Utils.permitThreadPolicy();
        // lot_num goes to the server exactly as given, and a failure ends in the empty onError
        // with no call to the view.
        disposable.add(MMCarsDBService.Implementation.getAuthorized(context).getCarPositions(lot_num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                        algoliaSearchView.getCarPositions(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
