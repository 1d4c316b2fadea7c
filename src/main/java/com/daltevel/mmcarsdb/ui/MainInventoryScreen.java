/*
 * Shows the dashboard listings page by page and keeps them in step with the edit screens.
 * InventoryPresenter.userDashboard fetches each page, and each answer then triggers a
 * getCarPosition request for that page's ids. Both answers update collections that the adapter
 * shares, and the adapter is redrawn after each. The fields page, loadInProgress, hasNextPage and
 * refreshPending coordinate the loads. Scrolling to the end asks for the next page, while a swipe
 * or an edit result asks for page 1 again.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.ListingRecyclerAdapter;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.presenters.InventoryPresenter;
import com.daltevel.mmcarsdb.mvp.views.InventoryView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's own listings (dashboard.json, every scope) with the owner's controls of
 * ListingRecyclerAdapter: edit, photos, photo order, hide/show and mark as sold, and each visible
 * car's position. DashboardUtils recreates this screen after hide/show; edits come back as the
 * results of request codes 1002 (listing or photos, "data" = slug) and 4000 (photo order).
 */
public class MainInventoryScreen extends MMCDBBaseActivity implements InventoryView {

    /**
     * Sent with every userDashboard request, for every page.
     */
    private static final String SCOPE = "all";

    RecyclerView recyclerView;
    ProgressBar progressBar;
    FrameLayout rootLayout;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter was built on this same list object, so it is cleared and refilled in place
     * rather than replaced; otherwise the adapter would keep showing the old list.
     */
    ArrayList<Listings.ListingsData> listings = new ArrayList<>();
    /**
     * Listing id to its position among all cars, filled by getCarPositions.
     */
    LinkedHashMap<Integer, String> positionMap = new LinkedHashMap<>();
    ListingRecyclerAdapter adapter;
    InventoryPresenter inventoryPresenter;

    /**
     * Page of the request in flight, or of the last answer; getUserDashboard uses it to decide
     * between replacing and appending.
     */
    private int page = 1;
    private boolean hasNextPage = false;
    private boolean loadInProgress = false;
    /**
     * Set when a page-1 reload is asked for while a load runs; that load's answer is then dropped
     * and page 1 is fetched.
     */
    private boolean refreshPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing);
        recyclerView = findViewById(R.id.listing_recycler);
        progressBar = findViewById(R.id.progressBar);
        rootLayout = findViewById(R.id.rootLayout);
        swipeRefreshLayout = findViewById(R.id.listing_swipe_refresh);

        Utils.setupActionBar(getSupportActionBar(), "My Inventory");

        inventoryPresenter = new InventoryPresenter(this, getApplicationContext());
        inventoryPresenter.onCreate();

        setUpRecyclerView();
        // First load: the list is empty, so the progress bar shows.
        loadData(1);
    }

    private void setUpRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListingRecyclerAdapter(this, listings, positionMap, false,
                Utils.getBumpPriceAndOtherInfoFromFile(getApplicationContext(), "bump_price_and_other_info.json"));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListingRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(MainInventoryScreen.this, DetailListingView.class);
                // The adapter's position indexes listings directly because both share the list.
                intent.putExtra("data", listings.get(position));
                startActivity(intent);
            }
        });
        // The next page loads when the list cannot scroll further down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // hasNextPage stays false until an answer reports more pages. loadInProgress stops
                // onScrolled, which fires repeatedly, from sending the same next page twice.
                if (hasNextPage && !loadInProgress && !recyclerView.canScrollVertically(1)) {
                    loadData(page + 1);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
    }

    private void loadData(int page) {
        // Without this deferral, page would become 1 while an older request runs. That request's
        // answer, for example page 3, would then clear the list and show only page 3.
        if (loadInProgress && page == 1) {
            refreshPending = true;
            return;
        }
        // Set before the request so that the answer and the error handler know which page it was.
        this.page = page;
        loadInProgress = true;
        // Once items are shown, the list or the swipe indicator stays instead of the spinner.
        progressBar.setVisibility(listings.isEmpty() ? View.VISIBLE : View.GONE);
        inventoryPresenter.userDashboard(SCOPE, page);
    }

    private void loadFinished() {
        loadInProgress = false;
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getUserDashboard(Listings result) {
        loadFinished();
        if (refreshPending) {
            refreshPending = false;
            loadData(1);
            return;
        }
        // Page 1 replaces everything. For example, after pages 1 and 2 are shown, a swipe leaves
        // only page 1's items.
        if (page == 1) listings.clear();
        listings.addAll(result.data);
        // A missing meta object counts as the last page.
        hasNextPage = result.meta != null && result.meta.has_next_page;
        adapter.notifyDataSetChanged();

        // Ids of this page only, comma-joined, for example "12,15,40". positionMap gathers
        // positions across pages and is never cleared here.
        StringBuilder ids = new StringBuilder();
        for (Listings.ListingsData listing : result.data) {
            ids.append(ids.length() == 0 ? "" : ",").append(listing.id);
        }
        // An empty page requests no positions.
        if (ids.length() > 0) inventoryPresenter.getCarPosition(ids.toString());
    }

    @Override
    public void getUserDashboardError(String error) {
        loadFinished();
        // failedPage is kept for the Retry action, and page steps back so that scrolling asks
        // again. For example, if page 3 fails, page becomes 2 and the next scroll to the end loads
        // 3.
        final int failedPage = page;
        if (page > 1) page--;
        if (refreshPending) {
            refreshPending = false;
            loadData(1);
            return;
        }
        Utils.showSnack(rootLayout, R.string.cant_fetch_data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(failedPage);
            }
        });
    }

    /**
     * Expects {"positions": {"<listing id>": "<position>"}}.
     */
    @Override
    public void getCarPositions(JsonElement result) {
        JsonObject positions = result.getAsJsonObject().getAsJsonObject("positions");
        for (Map.Entry<String, JsonElement> entry : positions.entrySet()) {
            // Keys are listing ids as text, parsed to match the map's Integer keys that the
            // adapter looks up.
            positionMap.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsString());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) return;

        if (requestCode == 1002) {
            // The listing or its photos were edited: "data" holds its slug; the list is reloaded.
            loadData(1);
        } else if (requestCode == ImageEditActivity.ORDER_REQUEST_CODE) {
            // A new photo order is applied locally to the listing with the matching slug, without
            // a reload.
            String slug = data.getStringExtra("data");
            ArrayList<Listings.ListingImages> images = (ArrayList<Listings.ListingImages>) data.getSerializableExtra("images");
            for (Listings.ListingsData listing : listings) {
                if (listing.slug != null && listing.slug.equals(slug)) listing.images = images;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inventoryPresenter != null) inventoryPresenter.onDestroy();
    }
}
