// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.SearchQuery;
import com.daltevel.mmcarsdb.mvp.views.AlgoliaSearchView;

import java.util.HashMap;

public class AlgoliaSearchPresenter extends BasePresenter {

    public AlgoliaSearchPresenter(AlgoliaSearchView view, Context context) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void makeSearchInAlgolia(int pageNum, String keywords, HashMap<String, String> query_params, String search_string, String sort_param) {
    }

    public void addToSavedSearch(SearchQuery searchQuery) {
    }

    public void getCarPosition(String lot_num) {
    }
}
