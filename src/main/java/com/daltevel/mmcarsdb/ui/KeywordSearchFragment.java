/*
 * Runs a keyword search screen for cars. As the user types, it queries one of two Algolia indexes,
 * used-car models or brand-new entries depending on the checked radio button, and shows the hits
 * in the matching list. onCreateView binds the views, opens the keyboard, creates the Algolia
 * client and attaches the used-car text watcher. onViewCreated then builds the adapters those
 * watchers notify and asks a presenter for popular searches, which come back through
 * displayPopularSearch. Picking a hit, popular search or build type, or pressing the keyboard's
 * search action, fills the shared params map and opens AlgoliaSearch; brand-new hits open model
 * pages by slug instead.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.AlgoliaBrandNewRecyclerAdapter;
import com.daltevel.mmcarsdb.adapter.AlgoliaModelRecyclerAdapter;
import com.daltevel.mmcarsdb.adapter.ListingRecyclerAdapter;
import com.daltevel.mmcarsdb.adapter.SearchSuggestionRecyclerAdapter;
import com.daltevel.mmcarsdb.app.listing.SearchItem;
import com.daltevel.mmcarsdb.models.AlgoliaModel;
import com.daltevel.mmcarsdb.models.BrandNewAlgolia;
import com.daltevel.mmcarsdb.models.PopularSearchModel;
import com.daltevel.mmcarsdb.mvp.presenters.KeywordSearchPresenter;
import com.daltevel.mmcarsdb.mvp.views.KeywordSearchView;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeywordSearchFragment extends Fragment implements KeywordSearchView{

    private boolean hasToolbar;

    /**
     * Index for used-car model hits, searched by searchModel; mIndexBrandNew is searched by
     * searchBrandNew. Both come from the same mClient in initializeAlgolia.
     */
    private Index mIndex;
    private Index mIndexBrandNew;
    private Client mClient;

    private static final String APPLICATION_ID = "YOUR_ALGOLIA_APP_ID";
    private static final String SEARCH_API_KEY = "YOUR_ALGOLIA_SEARCH_API_KEY";

    private LinearLayoutManager mLayoutManager;
    /**
     * Backing list handed to mAdapter by reference, so clearing or filling it and then calling
     * notifyDataSetChanged is how the list updates. mItemBrandNews plays the same role for
     * mAdapterBrandNew.
     */
    private List<AlgoliaModel> mItems = new ArrayList<>();
    private List<BrandNewAlgolia> mItemBrandNews = new ArrayList<>();
    private AlgoliaModelRecyclerAdapter mAdapter;
    private AlgoliaBrandNewRecyclerAdapter mAdapterBrandNew;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tv_search)
    EditText tvSearch;

    @BindView(R.id.ll_brand_new)
    LinearLayout llBrandNew;

    @BindView(R.id.ll_top_suggestion)
    LinearLayout llTopSuggestion;

    @BindView(R.id.ll_search_suggestion)
    LinearLayout ll_search_suggestion;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mRecyclerViewBrandNew)
    RecyclerView mRecyclerViewBrandNew;

    @BindView(R.id.radio_used)
    RadioButton radioUsed;

    @BindView(R.id.tv_lot_no_search)
    TextView tv_lot_no_search;

    @BindView(R.id.radio_new)
    RadioButton radioNew;

    @BindView(R.id.tv_advanced_search)
    TextView tvAdvancedSearch;

    @BindView(R.id.tv_saved_search)
    TextView tvSavedSearch;

    @BindView(R.id.tv_compare)
    TextView tvCompare;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.rl_search_suggestion)
    RelativeLayout rlSearchSuggestion;

    @BindView(R.id.rv_popular_search)
    RecyclerView rvPopularSearch;

    @BindView(R.id.rv_build_type)
    RecyclerView rvBuildType;

    LinearLayoutManager layoutManager_horizontal;
    KeywordSearchPresenter keywordSearchPresenter;
    SearchSuggestionRecyclerAdapter popularSearchRecyclerAdapter;
    SearchSuggestionRecyclerAdapter buildtypeRecyclerAdapter;
    /**
     * Filter map sent to AlgoliaSearch under "data". Each prepareQueryParams call or keyword
     * search replaces it, so only the latest selection is sent.
     */
    private HashMap<Object, Object> params;
    private InputMethodManager imm;
    String keyword;

    /**
     * Popular-search entries shown in rvPopularSearch. The click listener reads this field when
     * tapped, so it always indexes the latest list built by changeDataToAlgoliaModel.
     */
    ArrayList<AlgoliaModel> item = new ArrayList<>();

    View.OnClickListener advancedSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener savedSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), SaveSearchActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener brandNewCompareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), BrandNewComparisonActivity.class);
            startActivity(intent);
        }
    };



    /**
     * Stores the flag under "hasToolBar"; onCreateView reads it back from the arguments, so a
     * fragment built without this factory keeps the default false.
     */
    public static KeywordSearchFragment newInstance(boolean hasToolBar) {
        Bundle args = new Bundle();
        KeywordSearchFragment fragment = new KeywordSearchFragment();
        args.putBoolean("hasToolBar", hasToolBar);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views must be inflated and bound by ButterKnife before any of the setup calls below,
        // since each of them touches bound fields.
        View view = inflater.inflate(R.layout.fragment_keyword_search, container, false);

        if (getArguments() != null) {
            hasToolbar = getArguments().getBoolean("hasToolBar");
        }

        ButterKnife.bind(this, view);
        showKeyBoardForSearchBox();
        setUpToolBar();
        // The client and indexes must exist before the text watcher attached next can start a
        // search.
        initializeAlgolia();
        clickListenerforRadioButton();
        changeVisibilityOnTextViewFocus();
        tvSearch.setFocusable(true);
        tvSearch.requestFocus();
        tvSearch.setShowSoftInputOnFocus(true);
        showSearchSuggestion();
        setListenerForTextView();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        setUpRecyclerView();
        getPopularSearch();
    }

    /**
     * Two-step cancel: with text present it only clears the box, which fires the active watcher
     * and hides the results. With the box already empty it finishes the host activity.
     */
    @OnClick(R.id.tv_cancel)
    public void clickCancel(){
        setUpToolBar();
        hideKeyBoard();
        if(!tvSearch.getText().toString().isEmpty()){
            tvSearch.setText("");
        }else{
            getActivity().finish();
        }
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewBrandNew.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_lot_no_search)
    public void searchWithLotNo(){
        MMCDBApp.track_event("search_lotnumber", "search");

        // The regex strips leading zeros but the lookahead keeps the last character, e.g. "00120"
        // becomes "120" and "000" becomes "0".
        String trimLeadingZeros = tvSearch.getText().toString().replaceFirst("^0+(?!$)", "");
        Intent intent = new Intent(getContext(), DetailListingView.class);
        intent.putExtra("lot_num", trimLeadingZeros);
        startActivity(intent);
        hideKeyBoard();
    }

    private void setUpToolBar() {
        mToolbar.setTitle(R.string.fragment_dashboard);
    }

    private void setListenerForTextView(){
        tvAdvancedSearch.setOnClickListener(advancedSearchListener);
        tvSavedSearch.setOnClickListener(savedSearchListener);
        tvCompare.setOnClickListener(brandNewCompareListener);

    }

    /**
     * The presenter is built with the application context and reports back through the
     * KeywordSearchView callbacks; onDestroy releases it.
     */
    private void getPopularSearch() {
        keywordSearchPresenter = new KeywordSearchPresenter(this, getActivity().getApplicationContext());
        keywordSearchPresenter.onCreate();
        keywordSearchPresenter.getPopularSearchFromAlgolia();
    }

    @Override
    public void displayPopularSearch(PopularSearchModel popularSearch) {
        changeDataToAlgoliaModel(popularSearch);
    }

    /**
     * Converts each popular-search entry into an AlgoliaModel from its model, manufacturer and
     * full name, so a tap can reuse makeSearchWithModel. For example, three entries give three
     * chips in the horizontal list.
     */
    private void changeDataToAlgoliaModel(PopularSearchModel popularSearch) {
        item = new ArrayList<>();
        for (int i=0;i<popularSearch.data.size();i++){
            AlgoliaModel algolia=new AlgoliaModel(popularSearch.data.get(i).model,popularSearch.data.get(i).manufacturer,popularSearch.data.get(i).full_name);
            item.add(algolia);
        }

        rvPopularSearch.setHasFixedSize(true);
        layoutManager_horizontal=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        rvPopularSearch.setLayoutManager(layoutManager_horizontal);
        popularSearchRecyclerAdapter=new SearchSuggestionRecyclerAdapter(getActivity(),item,null,false);
        popularSearchRecyclerAdapter.setOnItemClickListener(new SearchSuggestionRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                makeSearchWithModel(item.get(position));
            }

        });
        rvPopularSearch.setAdapter(popularSearchRecyclerAdapter);
    }

    @Override
    public void displayPopularSearchError(String error) {

    }

    /**
     * Both indexes share one client; the index names come from Constant, so the used and brand-new
     * searches can point at different indexes.
     */
    private void initializeAlgolia() {
        mClient = new Client(APPLICATION_ID, SEARCH_API_KEY);
        mIndex = mClient.initIndex(Constant.getAlgoliaModelIndex());
        mIndexBrandNew = mClient.initIndex(Constant.getAlgoliaBrandNewIndex());
    }

    /**
     * Runs in onViewCreated, after onCreateView has attached the text watchers that call
     * notifyDataSetChanged on the adapters created here.
     */
    private void setUpRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AlgoliaModelRecyclerAdapter(mItems);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), null));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ListingRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                makeSearchWithModel(mItems.get(position));
            }
        });

        mRecyclerViewBrandNew.setHasFixedSize(true);
        // Each RecyclerView needs its own layout manager, so a new one is made; the field ends up
        // holding the brand-new list's manager.
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewBrandNew.setLayoutManager(mLayoutManager);
        mAdapterBrandNew = new AlgoliaBrandNewRecyclerAdapter(mItemBrandNews);
        mRecyclerViewBrandNew.addItemDecoration(new DividerItemDecoration(getContext(), null));
        mRecyclerViewBrandNew.setAdapter(mAdapterBrandNew);
        mAdapterBrandNew.setOnItemClickListener(new ListingRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                makeSearchForBrandNew(mItemBrandNews.get(position));
            }
        });

        rvBuildType.setHasFixedSize(true);
        layoutManager_horizontal=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        rvBuildType.setLayoutManager(layoutManager_horizontal);
        // Build types come from SearchItem rather than the network; the final flag tells the
        // adapter to use that list instead of AlgoliaModel items.
        buildtypeRecyclerAdapter=new SearchSuggestionRecyclerAdapter(getActivity(),null,SearchItem.getBuiltTypeList(),true);
        buildtypeRecyclerAdapter.setOnItemClickListener(new SearchSuggestionRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped chip's tag carries the build type name, which becomes the single
                // filter, e.g. a tag of SUV gives build_type.name: mapped to the quoted value
                // "SUV".
                prepareQueryParams("build_type.name:",v.getTag().toString());
                startAlgoliaSearchActivity();
            }

        });
        rvBuildType.setAdapter(buildtypeRecyclerAdapter);
    }

    /**
     * Hits typed "Manufacturer" open the models list for that slug; any other type is treated as a
     * single model and opens its details.
     */
    private void makeSearchForBrandNew(BrandNewAlgolia brandNewAlgolia) {
        if(brandNewAlgolia.type.equals("Manufacturer")){

            Intent intent = new Intent(getContext(), BrandNewModelsActivity.class);
            intent.putExtra("slug",brandNewAlgolia.slug );
            startActivity(intent);
        }else {

            Intent intent = new Intent(getContext(), BrandNewModelDetailsActivity.class);
            intent.putExtra("slug", brandNewAlgolia.slug);
            startActivity(intent);
        }
    }

    private void makeSearchWithModel(AlgoliaModel selectedModel) {
        prepareQueryParams(selectedModel);

        startAlgoliaSearchActivity();
    }

    /**
     * Sends both the filter map and the raw box text, so AlgoliaSearch receives the typed keywords
     * even when a suggestion was tapped.
     */
    private void startAlgoliaSearchActivity(){
        hideKeyBoard();
        Intent intent=new Intent(getContext(),AlgoliaSearch.class);
        intent.putExtra("data",params);
        intent.putExtra("keywords",tvSearch.getText().toString());
        getContext().startActivity(intent);
    }

    /**
     * Values are wrapped in double quotes, e.g. a model named Civic yields the key model.name:
     * with value "Civic", together with the quoted manufacturer.
     */
    private void prepareQueryParams(AlgoliaModel selectedModel) {
        params = new HashMap<>();
        params.put("model.name:", "\"" + selectedModel.modelName + "\"");
        params.put("manufacturer.name:", "\"" + selectedModel.manufacturer + "\"");
    }
    private void prepareQueryParams(String key, String value) {
        params = new HashMap<>();
        params.put(key, "\"" + value + "\"");

    }

    /**
     * Attaches the used-car watcher, the search-key handler and a click handler. The radioUsed
     * handler calls this again after removing both watchers, so the used watcher is attached once.
     */
    private void changeVisibilityOnTextViewFocus(){

        tvSearch.addTextChangedListener(mTextChangeListener);
        tvSearch.setOnEditorActionListener(mEditorActionListener);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(radioUsed.isChecked()) {
                    showSearchSuggestion();
                }
                tvCancel.setVisibility(View.VISIBLE);
            }
        });
    }

    private TextWatcher mTextChangeListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Old hits are dropped on every keystroke before the new search is sent, so the list
            // never mixes results for different inputs.
            mItems.clear();
            mAdapter.notifyDataSetChanged();
            if (s != null && s.length() > 0) {
                setSearchResultVisible(View.VISIBLE);
                searchModel(s.toString());
                // Called after setSearchResultVisible, which shows the lot-number row for used
                // mode; this call then decides whether it really stays visible.
                showLotNoSearch(s.toString());

            }else {
                setSearchResultVisible(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void showLotNoSearch(String s) {
        // Only all-digit input of at least three characters counts: "123" shows the row, while
        // "12" and "12a" hide it.
        if(s.matches("\\d+") && s.length()>2) {
            tv_lot_no_search.setVisibility(View.VISIBLE);
            tv_lot_no_search.setText("Search Lot Number #"+s);
        }else {
            tv_lot_no_search.setVisibility(View.GONE);
        }
    }

    private void clickListenerforRadioButton(){
        radioUsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llTopSuggestion.setVisibility(View.VISIBLE);
                llBrandNew.setVisibility(View.GONE);
                radioUsed.setChecked(true);
                radioNew.setChecked(false);
                // Clearing the text while the previous watcher is still attached makes it hide the
                // old results before the watchers are swapped.
                tvSearch.setText("");
                // only one search watcher may be attached at a time
                tvSearch.removeTextChangedListener(mTextChangeListenerBrandNew);
                tvSearch.removeTextChangedListener(mTextChangeListener);
                changeVisibilityOnTextViewFocus();
            }
        });

        radioNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llTopSuggestion.setVisibility(View.GONE);
                llBrandNew.setVisibility(View.VISIBLE);
                radioUsed.setChecked(false);
                radioNew.setChecked(true);
                tvSearch.setText("");
                tvSearch.removeTextChangedListener(mTextChangeListener);
                tvSearch.removeTextChangedListener(mTextChangeListenerBrandNew);
                // Removing before adding keeps repeated taps on the New button from stacking
                // copies of the brand-new watcher.
                tvSearch.addTextChangedListener(mTextChangeListenerBrandNew);
            }
        });
    }

    private void searchModel(String input) {
        progressBar.setVisibility(View.VISIBLE);
        Query query = new Query(input.toString());
        // Responses arrive asynchronously and may come back out of order; the callback below
        // handles that.
        mIndex.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException error) {

                // Hidden on every completion, including stale or failed ones, even if a newer
                // search is still running.
                progressBar.setVisibility(View.GONE);

                // Hits are kept only if the box still holds the text this search was sent for, so
                // a slow reply to "ci" cannot fill the list after the user typed "civ".
                if (content != null && input.equals(tvSearch.getText().toString())) {

                    try {

                        if (content.getJSONArray("hits").length() > 0) {

                            mItems.addAll(AlgoliaModel.getList(content.getJSONArray("hits")));
                        }

                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    } catch (NullPointerException pointerException) {
                        pointerException.printStackTrace();
                    }
                }
                // Notifies even when nothing was added, so the list redraws after the clear done
                // in the watcher.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Mirrors mTextChangeListener for the brand-new index but never offers lot-number search,
     * since lot numbers belong to used listings.
     */
    private TextWatcher mTextChangeListenerBrandNew = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mItemBrandNews.clear();
            mAdapterBrandNew.notifyDataSetChanged();
            if (s != null && s.length() > 0) {
                setSearchResultVisible(View.VISIBLE);
                searchBrandNew(s.toString());

            }else {
                setSearchResultVisible(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void searchBrandNew(String input) {
        progressBar.setVisibility(View.VISIBLE);
        Query query = new Query(input.toString());
        mIndexBrandNew.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException error) {

                progressBar.setVisibility(View.GONE);
                // Same staleness check as searchModel: replies for text the user has since changed
                // are discarded.
                if (content != null && input.equals(tvSearch.getText().toString())) {
                    try {
                        if (content.getJSONArray("hits").length() > 0) {
                            mItemBrandNews.addAll(BrandNewAlgolia.getList(content.getJSONArray("hits")));
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    } catch (NullPointerException pointerException) {
                        pointerException.printStackTrace();
                    }
                }
                mAdapterBrandNew.notifyDataSetChanged();
            }
        });
    }


    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is consumed; other actions return false so the
            // default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                makeSearchWithKeywords();
                return true;
            }
            return false;
        }
    };

    /**
     * An empty box does nothing. Otherwise an empty filter map is sent, so AlgoliaSearch relies
     * only on the keywords extra.
     */
    private void makeSearchWithKeywords() {
        if (!tvSearch.getText().toString().isEmpty()) {
            keyword = tvSearch.getText().toString();
            params = new HashMap<>();
            startAlgoliaSearchActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        MMCDBApp.track(getActivity(),getString(R.string.fragment_filter_search));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keywordSearchPresenter != null) {
            keywordSearchPresenter.onDestroy();
        }
    }

    private void showKeyBoardForSearchBox() {

        // The manager is kept in imm for hideKeyBoard, which therefore relies on this having run
        // in onCreateView.
        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Forcing the keyboard only when no input is active avoids calling showSoftInput again
        // while the keyboard is already up.
        if (!imm.isAcceptingText()) {
            imm.showSoftInput(tvSearch, InputMethodManager.SHOW_FORCED);
        }
    }

    public PublicHomeActivity getDrawerActivity() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        return (PublicHomeActivity) super.getActivity();
    }

    public void hideKeyBoard() {

        try {
            // A detached view has no window token, and hideSoftInputFromWindow needs one, so the
            // call is skipped in that case.
            if(getView()!=null && getView().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Clearing the navigation icon and the panel's click listener leaves the suggestion panel as
     * the only thing shown in the header area.
     */
    public void showSearchSuggestion(){
        mToolbar.setNavigationIcon(null);
        rlSearchSuggestion.setVisibility(View.VISIBLE);
        rlSearchSuggestion.setOnClickListener(null);
    }

    /**
     * Shows or hides the result area for the current mode. In used mode it shows the model list
     * and the lot-number row and hides the brand-new list; in new mode it does the reverse. GONE
     * hides both lists.
     */
    public void setSearchResultVisible(int visible){

        ll_search_suggestion.setVisibility(visible);
        if(visible!=View.GONE){
            if(radioUsed.isChecked()) {

                tv_lot_no_search.setVisibility(visible);
                mRecyclerView.setVisibility(visible);
                mRecyclerViewBrandNew.setVisibility(View.GONE);

            }else {
                tv_lot_no_search.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mRecyclerViewBrandNew.setVisibility(visible);
            }
        }else{
            mRecyclerView.setVisibility(visible);
            mRecyclerViewBrandNew.setVisibility(visible);
        }
    }
}
