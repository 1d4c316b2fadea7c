/*
 * Lists cars for the dealer named by the "name" intent extra, page by page, in a RecyclerView with
 * swipe-to-refresh and loading triggered by scrolling. loadData asks PremiumDealerCarsPresenter
 * for a page through getLink, which records the requested page in page. The presenter answers
 * through getDealerCars, which replaces the list for page 1 and appends otherwise, or through
 * getDealerCarsError. Three flags coordinate paging: pageNum is the last page asked for,
 * loadInProgress blocks overlapping scroll requests, and canLoadMore stops scroll requests after
 * an empty page or an error until page 1 is fetched again.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.ListingRecyclerAdapter;
import com.daltevel.mmcarsdb.models.BumpPriceAndOtherInfo;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.presenters.PremiumDealerCarsPresenter;
import com.daltevel.mmcarsdb.mvp.views.PremiumDealerCarsView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class PremiumDealerCars extends MMCDBBaseActivity implements PremiumDealerCarsView {


    @BindView(R.id.listing_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    @BindView(R.id.listing_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.txt_see_all_dealers)
    TextView txt_see_all_dealers;

    /**
     * Kept as a field because the scroll listener reads the first visible position from it.
     */
    LinearLayoutManager layoutManager;

    /**
     * The adapter receives this same list, so changes here appear after notifyDataSetChanged.
     */
    ArrayList<Listings.ListingsData> listings;
    ListingRecyclerAdapter listingRecyclerAdapter;
    /**
     * Page of the request in flight, set by getLink; getDealerCars compares it with 1 to decide
     * whether to replace or append.
     */
    int page;
    PremiumDealerCarsPresenter premiumDealerCarsPresenter;
    BumpPriceAndOtherInfo bumpPriceAndOtherInfo;


    /**
     * Last page requested. Initialize, refresh and retry reset it to 1, and loadNextPage advances
     * it.
     */
    private int pageNum = 1;
    /**
     * Cleared by an empty page or an error, and set again only when a page 1 response arrives.
     */
    private boolean canLoadMore = true;
    private boolean loadInProgress = false;

    protected String name = null;

    private void initialize() {
        pageNum = 1;
        // When offline, a snackbar warns, but the first page is still requested.
        if (!Utils.isOnline(this)) {
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
        }
        listings = new ArrayList<>();
        setupRecyclerView();
        loadData(pageNum);
    }

    private void loadData(int pageToLoad) {
        // The full progress bar shows only while the list is empty; with rows already on screen,
        // as on a pull-to-refresh, the swipe spinner or the footer shows loading instead.
        progressBar.setVisibility(listings.size() == 0 ? View.VISIBLE : View.GONE);
        getLink(pageToLoad);
    }

    private void setupRecyclerView() {

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        // bumpPriceAndOtherInfo must already be loaded here, which is why onCreate reads the file
        // before calling initialize.
        listingRecyclerAdapter = new ListingRecyclerAdapter(this, listings, bumpPriceAndOtherInfo);

        recyclerView.setAdapter(listingRecyclerAdapter);

        listingRecyclerAdapter.setOnItemClickListener(new ListingRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                Intent intent = new Intent(PremiumDealerCars.this, DetailListingView.class);
                // Passes the tapped listing to the detail screen under the "data" extra.
                intent.putExtra("data", listings.get(position));
                startActivity(intent);
            }

        });

        recyclerView.addOnScrollListener(new ScrollListener());

        swipeRefreshLayout.setColorSchemeResources(R.color.mmcdb, R.color.orange);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; the old rows stay visible until the response clears
                // them.
                PremiumDealerCars.this.pageNum = 1;
                loadData(pageNum);
            }
        });

    }


    @Override
    public void getDealerCars(Listings data) {

        // Page 1 means a first load, a refresh or a retry, so old rows are dropped and paging is
        // reopened.
        if (this.page == 1) {
            listings.clear();
            canLoadMore = true;
        }
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        listingRecyclerAdapter.setFooterEnabled(false);
        loadInProgress = false;

        listings.addAll(data.data);

        // showError runs only when the whole list is still empty after this response.
        if (listings.size() == 0) {

            if (getApplicationContext() != null)
                showError();
        }

        // An empty page ends paging. For example, if page 4 returns 0 items, canLoadMore becomes
        // false and scrolling stops asking for page 5.
        if (data.data.size() == 0) {

            canLoadMore = false;
        }

        listingRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDealerCarsError(String response) {

        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        loadInProgress = false;
        // After an error, scrolling no longer asks for pages; the snackbar action restarts from
        // page 1.
        canLoadMore = false;
        listingRecyclerAdapter.setFooterEnabled(false);

        Utils.showSnack(rootLayout, R.string.cant_fetch_data, messageClickListener);
    }

    protected void getLink(int page) {

        this.page = page;
        premiumDealerCarsPresenter.getDealerCars(page, name);
    }


    protected void getSerializable() {

        Intent intent = getIntent();

        name = intent.getStringExtra("name");
    }


    public void loadNextPage() {

       // Pre-increment: with pageNum at 2, this requests page 3 and leaves pageNum at 3.
       loadData(++pageNum);

        listingRecyclerAdapter.setFooterEnabled(true);

        // Keeps the scroll listener from firing again until a presenter callback clears the flag.
        loadInProgress = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_listing);

        ButterKnife.bind(this);

        // The presenter and the name extra must both be ready before initialize, because
        // initialize requests the first page through them.
        premiumDealerCarsPresenter = new PremiumDealerCarsPresenter(this, getApplicationContext());

        getSerializable();

        setUpActionBar();

        bumpPriceAndOtherInfo = Utils.getBumpPriceAndOtherInfoFromFile(
                getApplicationContext(),
                "bump_price_and_other_info.json"
        );

        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(premiumDealerCarsPresenter != null) premiumDealerCarsPresenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        track();
    }

    protected void setUpActionBar() {

        Utils.setupActionBar(getSupportActionBar(), "Premium Dealer's Cars");
    }

    protected void track() {
        MMCDBApp.track(this, getString(R.string.activity_premium_dealer_cars));
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Fires when the last row comes into view. For example, 6 children with the first at
            // position 14 give 20, which is at least an item count of 20, so the next page loads.
            if (canLoadMore && !loadInProgress) {
                int visibleItemCount = recyclerView.getChildCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + firstVisibleItemPosition) >= listingRecyclerAdapter.getItemCount()) {
                    loadNextPage();
                }
            }
        }
    }

    /**
     * Has an empty body, so an empty list shows nothing extra; being protected, it can be
     * overridden.
     */
    protected void showError() {

    }

    /**
     * Snackbar action shown after an error; it retries from page 1.
     */
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pageNum = 1;
            loadData(pageNum);
        }
    };

}
