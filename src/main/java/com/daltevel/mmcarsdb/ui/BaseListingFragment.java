/*
 * onCreateView binds the views and reads the bump-price info, then initialize builds the list,
 * adapter and listeners and requests page 1. Results return through the SavedCarsView callbacks
 * getSavedCars and getSavedCarsError. pageNum, canLoadMore and loadInProgress are shared by the
 * scroll listener, the refresh gesture, the retry snackbar and those callbacks. Each callback must
 * clear loadInProgress, or scrolling never asks for another page.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.ListingRecyclerAdapter;
import com.daltevel.mmcarsdb.models.BumpPriceAndOtherInfo;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.views.SavedCarsView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

/**
 * Paged list of cars in a fragment, the fragment twin of PremiumDealerCars. A subclass says which
 * page to fetch (getLink), what to track, the title and what an empty list shows. Further pages
 * load on scroll, and refresh starts again at page 1.
 */
public abstract class BaseListingFragment extends Fragment implements SavedCarsView {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    FrameLayout rootLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView error_message;
    View error_message_layout;

    LinearLayoutManager layoutManager;

    /**
     * The same list object is given to the adapter, so it is only cleared and appended to, never
     * reassigned. A new list would leave the adapter showing the old one.
     */
    ArrayList<Listings.ListingsData> listings;
    ListingRecyclerAdapter listingRecyclerAdapter;
    BumpPriceAndOtherInfo bumpPriceAndOtherInfo;
    /**
     * This holds the last page requested, not the last page received. loadNextPage raises it
     * before the response arrives.
     */
    private int pageNum = 1;
    /**
     * Turned off by an empty page or by any error. Turned back on only by a refresh or by the
     * retry snackbar.
     */
    private boolean canLoadMore = true;
    private boolean loadInProgress = false;

    protected abstract void track();

    /**
     * The subclass must start the request for this page and have it end in getSavedCars or
     * getSavedCarsError. Otherwise loadInProgress stays true.
     */
    protected abstract void getLink(int pageNum);

    protected abstract void showError();

    protected abstract String title();

    /**
     * Being offline only shows a snackbar; the page-1 request is still made.
     */
    private void initialize() {
        pageNum = 1;
        if (!Utils.isOnline(getActivity())) {
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
        }
        listings = new ArrayList<>();
        setupRecyclerView();
        // loadData uses progressBar and listings, so this must come after the views are bound and
        // the list is created.
        loadData(pageNum);
    }

    private void loadData(int pageToLoad) {
        // Keeps the scroll listener, which also runs after each layout, from asking for the next
        // page while this one is still on its way.
        loadInProgress = true;
        // The full-screen spinner is shown only while the list is empty. Later pages use the
        // adapter footer.
        progressBar.setVisibility(listings.size() == 0 ? View.VISIBLE : View.GONE);
        // The spinner decision above reads the list before the request, so a refresh of a filled
        // list shows only the swipe indicator.
        getLink(pageToLoad);
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        listingRecyclerAdapter = new ListingRecyclerAdapter(getActivity(), listings, bumpPriceAndOtherInfo);
        recyclerView.setAdapter(listingRecyclerAdapter);
        listingRecyclerAdapter.setOnItemClickListener(new ListingRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), DetailListingView.class);
                intent.putExtra("data", listings.get(position));
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new ScrollListener());
        swipeRefreshLayout.setColorSchemeResources(R.color.mmcdb, R.color.orange);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // canLoadMore is reset as well, so after the end of the results a pull-down can
                // start paging again.
                canLoadMore = true;
                pageNum = 1;
                loadData(pageNum);
            }
        });
    }

    private void setUpActionBar() {
        getActivity().setTitle(title());
        // Without arguments, or without is_up_enabled set to true, no up arrow is shown. The cast
        // assumes the host is an AppCompatActivity with an action bar.
        Bundle args = getArguments();
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(args != null && args.getBoolean("is_up_enabled"));
    }

    public void loadNextPage() {
        // The increment comes first, so after page 1 this requests page 2 and leaves pageNum at 2.
        loadData(++pageNum);
        listingRecyclerAdapter.setFooterEnabled(true);
    }

    @Override
    public void getSavedCars(Listings data) {
        // Page 1, from the first load or a refresh, replaces the list; other pages append.
        if (pageNum == 1)
            listings.clear();
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        listingRecyclerAdapter.setFooterEnabled(false);
        // Cleared here so the scroll listener may ask for the next page once this one has arrived.
        loadInProgress = false;
        listings.addAll(data.data);
        // showError runs only while the fragment is attached.
        if (listings.size() == 0 && isAdded())
            showError();
        // An empty page is taken as the end of the results.
        if (data.data.size() == 0)
            canLoadMore = false;
        listingRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSavedCarsError(String error) {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        loadInProgress = false;
        // Any failure stops scroll paging until the user retries or refreshes.
        canLoadMore = false;
        listingRecyclerAdapter.setFooterEnabled(false);
        Utils.showSnack(rootLayout, R.string.cant_fetch_data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error snackbar reloads page 1.
                canLoadMore = true;
                pageNum = 1;
                loadData(pageNum);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_listing, container, false);
        recyclerView = view.findViewById(R.id.listing_recycler);
        progressBar = view.findViewById(R.id.progressBar);
        rootLayout = view.findViewById(R.id.rootLayout);
        swipeRefreshLayout = view.findViewById(R.id.listing_swipe_refresh);
        error_message = view.findViewById(R.id.error_message);
        error_message_layout = view.findViewById(R.id.error_message_layout);
        // Read before initialize because the adapter constructor takes this value.
        bumpPriceAndOtherInfo = Utils.getBumpPriceAndOtherInfoFromFile(getContext(), "bump_price_and_other_info.json");
        setUpActionBar();
        initialize();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracking runs on every start, not only the first.
        track();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the host activity rather than popping the fragment back stack.
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: 5 child views, first visible position 16 and 21 adapter items; 5 + 16 = 21,
            // which is at least 21, so the next page loads. The flags stop repeat requests until
            // the response arrives.
            if (canLoadMore && !loadInProgress) {
                int visibleItemCount = recyclerView.getChildCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + firstVisibleItemPosition) >= listingRecyclerAdapter.getItemCount()) {
                    loadNextPage();
                }
            }
        }
    }
}
