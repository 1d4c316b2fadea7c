/*
 * Shows search results as a paged list: it turns facet filters into one query string, asks the
 * presenter for each page, and gets hits, a hit count and lot positions back through the view
 * callbacks. The search state lives in static fields so the static methods filterAlgoliaResult and
 * sortAlgoliaResult can reset it and start a new request without an instance. That state covers
 * filters, query string, keywords, sort, page number, load flags and the results list. onCreate
 * must create the presenter and reset the state before initialize sends the first request. Each
 * time the list is scrolled to its end, the next page is requested, until a page comes back empty.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.ListingRecyclerAdapter;
import com.daltevel.mmcarsdb.models.BumpPriceAndOtherInfo;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.SearchQuery;
import com.daltevel.mmcarsdb.mvp.presenters.AlgoliaSearchPresenter;
import com.daltevel.mmcarsdb.mvp.views.AlgoliaSearchView;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the AlgoliaSearchView that the presenter calls back, so each result, count or position
 * reply arrives through the overridden view methods below.
 */
public class AlgoliaSearch extends MMCDBBaseActivity implements AlgoliaSearchView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rl_sort)
    RelativeLayout rlSort;

    @BindView(R.id.rl_filter)
    RelativeLayout rlFilter;

    @BindView(R.id.error_message_layout)
    RelativeLayout error_message_layout;

    @BindView(R.id.error_message)
    TextView error_message;

    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;

    @BindView(R.id.ll_filter_and_sort)
    LinearLayout llFilterAndSort;

    @BindView(R.id.listing_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.listing_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.fab_saved_search)
    Button fabSavedSearch;

    /**
     * Holds the listing whose call button was tapped last, so callPhone can run again from
     * onRequestPermissionsResult once the permission is granted.
     */
    Listings.ListingsData mItem;

    private ListingRecyclerAdapter mAdapter;
    /**
     * Only initialize creates a new list; setToDefaultData clears this one in place, so
     * refreshDataInRecyclerview keeps adding to the same object that was handed to the adapter.
     */
    private static ArrayList<Listings.ListingsData> listings;

    /**
     * Passed as the last argument of every makeSearchInAlgolia call; setToDefaultData and
     * setDefaultValue set it back to empty.
     */
    public static String sort_param = "";
    LinearLayoutManager layoutManager;
    /**
     * Static so filterAlgoliaResult and sortAlgoliaResult can issue requests; it always points at
     * the presenter of the most recently created or resumed instance.
     */
    private static AlgoliaSearchPresenter algoliaSearchPresenter;
    private AlgoliaSearchPresenter mPresenter;
    /**
     * Maps a facet prefix to its filter value, for example "manufacturer.name:" to "\"Toyota\"" or
     * "year" to ":2010TO2015"; makeQuery joins key and value directly, so each key carries its own
     * separator.
     */
    static HashMap<String, String> query_params = new HashMap<>();
    /**
     * Collects the joined key+value strings; makeQuery only appends, so it must be emptied before
     * each rebuild or old filters are joined in again.
     */
    static ArrayList<String> facet_queries = new ArrayList<>();
    SearchQuery mSearch;
    /**
     * Zero-based page index sent with every request; loadNextPage raises it by one and the reset
     * methods set it back to 0.
     */
    private static int pageNum = 0;
    /**
     * Turns false once a page returns no hits, which stops ScrollListener from asking for more.
     */
    private static boolean canLoadMore = true;
    /**
     * True from loadNextPage until the next refreshDataInRecyclerview, so repeated scroll events
     * cannot fire a second request for the same page.
     */
    private static boolean loadInProgress = false;
    public static String sortType, sortOrder;
    static String search_string = "";
    static String keywords = "";
    /**
     * True when the screen opened without new filters; while true, refreshDataInRecyclerview keeps
     * the save-search button hidden.
     */
    static boolean fromSavedSearch = false;
    private View checkBoxView;
    /**
     * Copied from the dialog checkbox on each change and read when OK is tapped.
     */
    private boolean notifyOfNewMatches = false;
    AppEventsLogger logger;
    BumpPriceAndOtherInfo bumpPriceAndOtherInfo;

    /**
     * Maps a list position to a lot number string filled by getCarPositions; it is passed to the
     * adapter, and initialize recreates it before setupRecyclerView uses it.
     */
    LinkedHashMap positionMap = new LinkedHashMap<Integer, String>();



    /**
     * Resets paging and sort, swaps in the new filter map and rebuilds the query string from
     * scratch. A non-empty map marks the search as new so the save button can appear; an empty map
     * leaves fromSavedSearch unchanged. Because setToDefaultData clears the sort, applying filters
     * also drops any sort that was chosen.
     */
    public static void filterAlgoliaResult(HashMap<String, String> query_params) {
        setToDefaultData();
        AlgoliaSearch.query_params = query_params;
        if(query_params.size() != 0){
            fromSavedSearch = false;
        }
        search_string = "";
        facet_queries = new ArrayList<>();
        makeQuery();
    }

    /**
     * Compares a listing's owner id with the signed-in user id stored in PrefUtils.
     */
    private boolean isUserListing(int listing_user_id) {
        int user_id = PrefUtils.getInstance(AlgoliaSearch.this).getID();
        return listing_user_id == user_id;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_algolia_search);
        ButterKnife.bind(this);
        // The presenter must exist before initialize, because initialize and makeQuery send
        // requests through this static field.
        algoliaSearchPresenter = new AlgoliaSearchPresenter(this, getApplicationContext());
        mPresenter = algoliaSearchPresenter;
        algoliaSearchPresenter.onCreate();
        // Empties search_string and facet_queries before initialize, which relies on makeQuery
        // appending to empty values.
        setDefaultValue();
        setUpToolBar();
        logger =AppEventsLogger.newLogger(AlgoliaSearch.this);
        // Loaded before initialize because setupRecyclerView passes it to the adapter.
        bumpPriceAndOtherInfo = Utils.getBumpPriceAndOtherInfoFromFile(getApplicationContext(), "bump_price_and_other_info.json");
        initialize();
        setUpFilterandSortListener();
    }


    @Override
    public void onStart(){
        super.onStart();
        MMCDBApp.track(this, getString(R.string.activity_main_search_results));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Points the static presenter back at this instance, in case another instance replaced it
        // while this one was in the background.
        algoliaSearchPresenter = mPresenter;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When nothing sits below this screen in the task, back opens a home screen instead of
        // closing the app.
        if (isTaskRoot()) {
            gotoHome();
        } else {
            finish();
        }
    }

    /**
     * Chooses the home screen by login state; the three flags start it in a new, cleared task so
     * it becomes the only activity.
     */
    public void gotoHome() {
        Intent intent = new Intent();
        if (PrefUtils.getInstance(getApplicationContext()).isLoggedIn()) {
            intent.setClass(getApplicationContext(), LoggedInHomeActivity.class);
        } else {
            intent.setClass(getApplicationContext(), PublicHomeActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void setUpFilterandSortListener() {
        rlFilter.setOnClickListener(clickOnFilterSearchListerner);
        rlSort.setOnClickListener(clickOnSortSearchListener);
    }

    /**
     * Shows the filter screen in place with the current filters and query string; the back stack
     * entry makes back return to the results.
     */
    View.OnClickListener clickOnFilterSearchListerner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            error_message_layout.setVisibility(View.GONE);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fragment_container, Search.newInstance(true, query_params, search_string));
            transaction.addToBackStack(null);
            transaction.commit();
        }
    };

    View.OnClickListener clickOnSortSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the sort dialog with the current sortType and sortOrder.
            SortDialogFragment fragment = SortDialogFragment.newInstance(sortType, sortOrder);
            fragment.show(getSupportFragmentManager(), fragment.getTag());
        }
    };

    /**
     * Reads the intent extras and sends the first request. With a "data" extra, the filter map
     * from the intent replaces query_params, and the query string is rebuilt from it. For example,
     * data {"model.name:":"\"X\""} with a non-null query gives fromSavedSearch false, shows the
     * save button and sends the filter model.name:"X". Without "data", the query extra is sent
     * unchanged as the filter string, together with whatever query_params already holds.
     */
    public void initialize() {
        listings = new ArrayList<>();
        positionMap = new LinkedHashMap<Integer, String>();
        search_string = getIntent().getStringExtra("query");
        keywords = getIntent().getStringExtra("keywords");
        if (getIntent().getSerializableExtra("data") != null) {
            query_params = (HashMap<String, String>) getIntent().getSerializableExtra("data");
            if (search_string == null && keywords.equals("") && query_params.size() == 0) {
                fromSavedSearch = true;
                initializefab(false);
            } else {
                fromSavedSearch = false;
                initializefab(true);
            }
            // The query extra only decided fromSavedSearch above; it is cleared here because
            // makeQuery appends to search_string.
            search_string = "";
            makeQuery();
        } else {
            fromSavedSearch = true;
            // Sends the first request directly with the query extra as the filter string, without
            // building it through makeQuery.
            algoliaSearchPresenter.makeSearchInAlgolia(pageNum, keywords, query_params, search_string, sort_param);
            initializefab(false);
        }

        setupRecyclerView();

    }

    /**
     * Shows or hides the save-search button and attaches its click listener again on each call.
     */
    public void initializefab(boolean isAvailable){
        if(isAvailable){
            fabSavedSearch.setVisibility(View.VISIBLE);
        }else {
            fabSavedSearch.setVisibility(View.GONE);
        }
        fabSavedSearch.setOnClickListener(fabClickListener);
    }

    /**
     * Builds the filter string by joining key+value pairs with " AND " and appends it to the
     * current search_string, then sends page pageNum. For example,
     * {"manufacturer.name:":"\"Toyota\"","year":":2010TO2015"} yields manufacturer.name:"Toyota"
     * AND year:2010TO2015, with the pairs in the map's iteration order. An empty map leaves
     * search_string unchanged.
     */
    public static void makeQuery() {
        for (Map.Entry<String, String> entry : query_params.entrySet()) {
            String facet = entry.getKey(), facet_filters = entry.getValue();
            String result = facet + facet_filters;
            facet_queries.add(result);
        }

        for (int i = 0; i < facet_queries.size(); i++) {
            // The last pair gets no trailing " AND ", so the string never ends with a dangling
            // operator.
            if (i == (facet_queries.size() - 1)) {
                search_string = search_string.concat(facet_queries.get(i));

            } else {
                String firstPart_with_AND = facet_queries.get(i) + " AND ";
                search_string = search_string.concat(firstPart_with_AND);
            }

        }
        algoliaSearchPresenter.makeSearchInAlgolia(pageNum, keywords, query_params, search_string, sort_param);
    }

    @Override
    public void displayListingFromAlgolia(List<Listings.ListingsData> hits, boolean isAvailable) {
        refreshDataInRecyclerview(hits, isAvailable);
    }

    @Override
    public void displayCountFromAlgolia(int nbhits) {
        updateToolbar(nbhits);
    }

    @Override
    public void getCarPositions(JsonElement jsonElement) {
        // Expects an object whose "positions" object maps numeric string keys to lot numbers. For
        // example {"positions":{"3":"1021"}} stores 3 -> "1021". A key that is not a number throws
        // NumberFormatException.
        JsonObject positions = jsonElement.getAsJsonObject().get("positions").getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = positions.entrySet();

        for(Map.Entry<String, JsonElement> entry : entrySet) {
            int position = Integer.parseInt(entry.getKey());
            String lot_num = entry.getValue().getAsString();
            positionMap.put(position, lot_num);
        }

        // Posted to the RecyclerView so the adapter refresh runs on the UI thread after the
        // current work is done.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void addSuccessfullyToSavedSearch(JsonElement jsonElement) {
        // The snackbar stays until it is dismissed, and its action opens the saved-search list.
        Snackbar.make(rootLayout, "Successfully Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.label_my_search, goToMySaveSearchlistener)
                .setActionTextColor(ContextCompat.getColor(rootLayout.getContext(), R.color.orange))
                .show();
    }


    @Override
    public void addSuccessfullyToSavedSearchError(String message) {
    }

    @Override
    public void deleteSavedSearch(JsonElement jsonElement) {
    }

    @Override
    public void deleteSavedSearchError(String message) {
    }


    public void setUpToolBar() {
        mToolbar.setTitle("Search Results");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * A count of zero shows the plain title instead of "Results (0)".
     */
    public void updateToolbar(Integer nbHits) {
        if (nbHits != 0) {
            mToolbar.setTitle("Results (" + nbHits + ")");
        } else {
            mToolbar.setTitle("Search Results");
        }
    }

    /**
     * Keeps the current filters, query string and keywords, resets paging and the list, and asks
     * again for page 0 with the new sort. sortType and sortOrder are stored after
     * setToDefaultData, which blanks them, so the sort dialog opens with the chosen values next
     * time.
     */
    public static void sortAlgoliaResult(String sort_param, String sortType, String sortOrder) {
        setToDefaultData();
        AlgoliaSearch.sort_param = sort_param;

        algoliaSearchPresenter.makeSearchInAlgolia(pageNum, keywords, query_params, search_string, sort_param);
        AlgoliaSearch.sortType = sortType;
        AlgoliaSearch.sortOrder = sortOrder;
    }


    /**
     * Keeps search_string and facet_queries and clears the shown listings, so a new request starts
     * again from page 0 with the same filters.
     */
    public static void setToDefaultData() {
        pageNum = 0;
        canLoadMore = true;
        loadInProgress = false;
        sort_param = "";
        sortType = "";
        sortOrder = "";
        if (listings != null) {
            listings.clear();
        }
    }

    /**
     * Runs once in onCreate. Unlike setToDefaultData, it empties the query string and facet list
     * but leaves the listings untouched.
     */
    public void setDefaultValue() {
        sortType = "";
        sortOrder = "";

        search_string = "";
        facet_queries = new ArrayList<>();
        pageNum = 0;
        sort_param = "";
        sortType = "";
        sortOrder = "";
        canLoadMore = true;
        loadInProgress = false;
    }

    public void setupRecyclerView() {
        // Pull-to-refresh is turned off; new data comes only from filter, sort or paging requests.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ListingRecyclerAdapter(this, listings, positionMap, Boolean.TRUE,bumpPriceAndOtherInfo);
        recyclerView.setAdapter(mAdapter);
        // One listener handles both row taps and call-button taps; onItemClick tells them apart by
        // view id.
        mAdapter.setOnItemClickListener(mOItemClickListener);
        mAdapter.setPhoneCallListener(mOItemClickListener);
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    public ListingRecyclerAdapter.ClickListener mOItemClickListener = new ListingRecyclerAdapter.ClickListener() {


        @Override
        public void onItemClick(View view, int position) {
            int id = view.getId();

            // A tap on the row's front view opens the detail screen; a tap on rl_call dials the
            // listing's contact.
            if (id == R.id.front) {
                startDetailActivity(position);
            } else if (id == R.id.rl_call) {
                mItem = listings.get(position);
                callPhone();
            }
        }

    };

    public void startDetailActivity(int position) {
        Intent detailIntent = new Intent(this, DetailListingView.class);

        // If the list is empty, the detail screen is started without a lot_num extra.
        if (listings.size() > 0) {
            detailIntent.putExtra("lot_num", String.valueOf(listings.get(position).id));
        }

        startActivity(detailIntent);
    }

    public void callPhone() {
        if (mItem != null) {
            Utils.callPhone(this, mItem.contact, mItem.id, getString(R.string.action_search), true);
        }
    }

    /**
     * Adds one page of hits to the accumulated list; null hits mean the request failed. An empty
     * accumulated list shows the error and hides the save button. fromSavedSearch keeps the button
     * hidden without touching the error. Any other case follows isAvailable and hides the error.
     * For example, page 0 with 20 hits and then page 1 with none leaves 20 rows and sets
     * canLoadMore to false.
     */
    public void refreshDataInRecyclerview(List<Listings.ListingsData> hits, boolean isAvailable) {
        if (hits != null) {
            progressBar.setVisibility(View.GONE);
            mAdapter.setFooterEnabled(false);
            loadInProgress = false;
            for (int i = 0; i < hits.size(); i++) {
                listings.add(hits.get(i));
            }
            if (listings.size() == 0){
                initializefab(false);
                showError(true);
            } else if(fromSavedSearch) {
                initializefab(false);
            } else {
                initializefab(isAvailable);
                showError(false);
            }

            if (hits.size() == 0) {
                canLoadMore = false;
            }

            // Runs over the whole accumulated list, so every page sends a new position request for
            // all of the user's own listings loaded so far.
            setCarPosition(listings);
            // Only the first page is logged to analytics, so scrolling through later pages does
            // not log the same search again.
            if (pageNum == 0)
                logToFBAnalytics(query_params, hits);
        } else {
            showError(true);
            progressBar.setVisibility(View.GONE);
            loadInProgress = false;
        }
    }

    /**
     * Hides the filter and sort bar when scrolling down and shows it again when scrolling up.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // implement hide and show of filter and sort bar

            if (dy > 0) {
                // Scroll Down
                llFilterAndSort.setVisibility(View.GONE);
            } else {
                // Scroll Up
                llFilterAndSort.setVisibility(View.VISIBLE);
            }

            if (canLoadMore && !loadInProgress) {
                int visibleItemCount = recyclerView.getChildCount();
                int currentFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // One past the last visible row. For example, with the first visible row at 15 and
                // 5 rows shown, 20 >= 20 items loads the next page.
                int position = currentFirstVisibleItem + visibleItemCount;
                if (position >= mAdapter.getItemCount()) {
                    loadNextPage();
                }
            }
        }
    }

    /**
     * Raises the page number before the request so the presenter receives the next index, then
     * shows the loading footer on the UI thread.
     */
    public void loadNextPage() {
        pageNum += 1;
        algoliaSearchPresenter.makeSearchInAlgolia(pageNum, keywords, query_params, search_string, sort_param);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.setFooterEnabled(true);
            }
        });
        // Set after the request is sent; ScrollListener checks this flag before it calls
        // loadNextPage again.
        loadInProgress = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 100 is the one handled here; when the first permission is granted, the call
        // to mItem is tried again.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            }
        }
    }

    public void showError(boolean show) {
        // The message is always the "cannot find" text; only the visibility changes.
        error_message.setText(R.string.label_cannot_find_search);

        error_message_layout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public View.OnClickListener goToMySaveSearchlistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(AlgoliaSearch.this, SaveSearchActivity.class);
            startActivity(intent);
        }
    };


    public View.OnClickListener fabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Saving needs a signed-in user. Otherwise a message is shown and the login screen
            // opens, and the NEW_TASK flag is needed because it is started from the application
            // context.
            if (PrefUtils.getInstance(getApplicationContext()).isLoggedIn()) {
                showAlertDialog();
            } else {
                Toast.makeText(getApplicationContext(), R.string.label_need_login, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), LoginOptionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        }
    };

    public void showAlertDialog() {
        // A new checkbox view is inflated for every dialog, because a view that already has a
        // parent cannot be added to another dialog.
        createDialogWithCheckbox();
        new AlertDialog.Builder(this)
                .setMessage("Add to Saved Search")
                .setView(checkBoxView)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Saves the built filter string and keywords together with the checkbox
                        // state held in notifyOfNewMatches.
                        SearchQuery.Search search = new SearchQuery().new Search(search_string, notifyOfNewMatches, keywords);
                        mSearch = new SearchQuery(search);
                        algoliaSearchPresenter.addToSavedSearch(mSearch);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss(); // Dismiss the dialogue box
                    }
                })
                .show();
    }

    public void createDialogWithCheckbox() {
        checkBoxView = View.inflate(this, R.layout.checkbox, null);
        CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox);
        checkBox.setText(R.string.save_search_checkbox_text);
        checkBox.setTextSize(12);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                notifyOfNewMatches = b;
            }
        });
    }

    /**
     * Logs a search event whose content id is the list of lot numbers on this page, plus any make,
     * model, year, color, transmission, body style, fuel type and price filters, with quote marks
     * removed.
     */
    public void logToFBAnalytics(HashMap<String, String> query_params, List<Listings.ListingsData> hits) {
        Bundle params = new Bundle();
        String[] result_id_array = new String[hits.size()];
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "vehicle");

        for (int i = 0; i < hits.size(); i++) {
            result_id_array[i] = hits.get(i).lot_number;
        }
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, Arrays.toString(result_id_array));

        if (query_params.containsKey("manufacturer.name:")) {
            String make = query_params.get("manufacturer.name:");
            String r_make = make.replace("\"", "");
            params.putString("fb_make", r_make);
        }

        if (query_params.containsKey("model.name:")) {
            String model = query_params.get("model.name:");
            String r_model = model.replace("\"", "");
            params.putString("fb_model", r_model);
        }

        if (query_params.containsKey("year")) {
            String year = query_params.get("year");
            // Reduces the year filter to one year. ":2010TO2015" splits on ":" into "",
            // "2010TO2015", then on "TO" into 2010; ">=2010" gives 2010; any other value is split
            // on "<=".
            if (year.startsWith(":")) {
                String[] DateRange = year.split(":");
                String date = DateRange[1];
                String[] SplitDate = date.split("TO");
                year = SplitDate[0];
            } else if (year.startsWith(">=")) {
                year = year.split(">=")[1];

            } else {
                year = year.split("<=")[1];
            }

            params.putString("fb_year", year);
        }

        if (query_params.containsKey("color.name:")) {
            String exterior_color = query_params.get("color.name:");
            String r_exterior_color = exterior_color.replace("\"", "");
            params.putString("fb_exterior_color", r_exterior_color);
        }

        if (query_params.containsKey("transmission.name:")) {
            String transmission = query_params.get("transmission.name:");
            String r_transmission = transmission.replace("\"", "");
            params.putString("fb_transmission", Utils.changeTransmissionToPixelFormat(r_transmission));
        }

        if (query_params.containsKey("build_type.name:")) {
            String body_style = query_params.get("build_type.name:");
            String r_body_style = body_style.replace("\"", "");
            params.putString("fb_body_style", Utils.changeBuildTypeToPixelFormat(r_body_style));
        }

        if (query_params.containsKey("fuel_type.name:")) {
            String fuel_type = query_params.get("fuel_type.name:");
            String r_fuel_type = fuel_type.replace("\"", "");
            params.putString("fb_fuel_type", Utils.changeFuelTypeToPixelFormat(r_fuel_type));
        }

        if (query_params.containsKey("price_in_lakh")) {
            String preferred_price_range = query_params.get("price_in_lakh");
            // A range such as ":5TO10" is logged as "[5, 10]"; a bound such as ">=5" or "<=5" is
            // logged as "[5]".
            if (preferred_price_range.startsWith(":")) {
                String Range = preferred_price_range.split(":")[1];
                String[] Splitrange = Range.split("TO");

                params.putString("fb_preferred_price_range", Arrays.toString(Splitrange));
            } else {
                String Range;
                if(preferred_price_range.startsWith(">=")){
                    Range = preferred_price_range.split(">=")[1];
                } else {
                    Range = preferred_price_range.split("<=")[1];
                }
                String[] Splitrange = {Range};

                params.putString("fb_preferred_price_range", Arrays.toString(Splitrange));
            }
        }

        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "MMK");
        // The event is logged with a value of 0; the filter details go only in params.
        logger.logEvent("fb_mobile_search", 0, params);
    }

    /**
     * Joins the ids of the listings owned by the signed-in user into one comma-separated string,
     * for example ids 7 and 12 give "7,12", and asks the presenter for their positions. The owner
     * id is parsed as an int. When the user owns none of the listings, the adapter is only
     * refreshed.
     */
    private void setCarPosition(ArrayList<Listings.ListingsData> listings) {
        String lot_num = "";
        for (int i = 0; i < listings.size(); i++) {

            boolean uid = isUserListing(Integer.parseInt(listings.get(i).user_id));
            if (!uid) continue;
            else {
                // A comma goes before every id except the first, so the string has no leading or
                // trailing separator.
                if (!lot_num.equals("")) {
                    lot_num = lot_num + ",";
                }
                lot_num = lot_num + String.valueOf(listings.get(i).id);
            }
        }

        if (lot_num.equals("")){
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            algoliaSearchPresenter.getCarPosition(lot_num);
       }
    }

}
