/*
 * Shows a paged, pull-to-refresh list of car listings of one ListingTypes kind, which newInstance
 * passes in the arguments. Loading starts from onResume the first time the fragment is both
 * resumed and visible. loadData asks ListingFragmentPresenter for a page, and the presenter
 * answers through the ListingFragmentView callbacks, which all lead to listingListener or
 * listingErrorListener. Scrolling to the end calls loadNextPage, while refresh and the error
 * snackbar restart from page 1; the flags canLoadMore and loadInProgress gate further loads.
 * Tapping a row opens DetailListingView, and the call button dials the listing's contact once the
 * CALL_PHONE permission is held.
 */
package com.daltevel.mmcarsdb.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.ListingRecyclerAdapter;
import com.daltevel.mmcarsdb.models.BumpPriceAndOtherInfo;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.presenters.ListingFragmentPresenter;
import com.daltevel.mmcarsdb.mvp.views.ListingFragmentView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class ListingFragment extends Fragment implements ListingFragmentView {

    private static final String ARG_TYPE = "type";
    /**
     * String passed to the presenter with premium requests; the constant below does the same for
     * the premium dealer list.
     */
    private static final String PREMIUM_CARS = "premium_listings";
    private static final String PREMIUM_DEALER_CARS = "premium_dealers_listings";

    public ListingTypes types;
    /**
     * Next page to request; it starts at 1, and only loadNextPage increases it.
     */
    private int pageNum = 1;
    /**
     * Cleared when a page comes back empty or a request fails, and set again only by a successful
     * page-1 response.
     */
    private boolean canLoadMore = true;
    /**
     * Set while a next-page request is pending, so the scroll listener does not request the same
     * page twice.
     */
    private boolean loadInProgress = false;
    LinearLayoutManager layoutManager;
    @BindView(R.id.listing_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    ListingFragmentPresenter listingFragmentPresenter;
    @BindView(R.id.listing_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<Listings.ListingsData> listings;
    ListingRecyclerAdapter listingRecyclerAdapter;
    BumpPriceAndOtherInfo bumpPriceAndOtherInfo;
    private Listings.ListingsData mItem; // Listing to call once the phone permission is granted.
    /**
     * Page of the latest request; listingListener reads it to tell a first page, which replaces
     * the list, from a later one, which is appended.
     */
    int page;


    private ListingRecyclerAdapter.ClickListener mOItemClickListener=new ListingRecyclerAdapter.ClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // One listener serves both adapter callbacks, so the id of the clicked view selects
            // the action.
            switch (view.getId()) {
                case R.id.front:
                    startDetailActivity(position);
                    break;

                case R.id.rl_call:
                    // Stored before callPhone because, if permission must be asked for first,
                    // onRequestPermissionsResult calls callPhone again and it reads this field.
                    mItem = listings.get(position);
                    callPhone();
                    break;
            }
        }
    };

    private View.OnClickListener messageClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Action of the error snackbar: retries from the first page, and a successful page 1
            // turns paging back on.
            pageNum = 1;
            loadData(pageNum);
        }
    };

    private String getScreenName(ListingTypes listingTypes) {
        switch (listingTypes) {
            case NEW_CARS:
                return getString(R.string.label_latest_cars);
            case PREMIUM_DEALER_CARS:
                return getString(R.string.label_premium_dealer);
            case PREMIUM_CARS:
                return getString(R.string.label_premium_cars);
            default:
                return null;
        }
    }

    private void initialize() {
        pageNum = 1;
        // Requires the arguments written by newInstance, which stores the type as a Serializable
        // under ARG_TYPE.
        types = (ListingTypes) getArguments().getSerializable(ARG_TYPE);
        MMCDBApp.track(getActivity(), getScreenName(types));
        if (!Utils.isOnline(getActivity())) {
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
        }
        // Creating the list here marks the fragment as initialized; onResume checks it for null so
        // this runs only once.
        listings = new ArrayList<>();
        setupRecyclerView();
        loadData(pageNum);
    }

    private void loadData(int pageNum) {
        this.page = pageNum;
        // The full-screen progress bar shows only while the list is empty; later pages rely on the
        // adapter footer, and refreshes on the swipe spinner.
        progressBar.setVisibility(listings.size() == 0 ? View.VISIBLE : View.GONE);
        // Each type goes to its own presenter method, and the presenter reports back through the
        // matching ListingFragmentView callback.
        switch (types) {
            case NEW_CARS:
                listingFragmentPresenter.getListings(pageNum);
                break;
            case PREMIUM_DEALER_CARS:
                listingFragmentPresenter.getPremiumDealersListings(pageNum, PREMIUM_DEALER_CARS);
                break;
            case PREMIUM_CARS:
                listingFragmentPresenter.getPremiumListings(pageNum, PREMIUM_CARS);
                break;
            default:
                break;
        }

        MMCDBApp.track_event("ux", "scroll", "load_more");
    }

    public static ListingFragment newInstance(ListingTypes types) {
        ListingFragment fragment = new ListingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TYPE, types);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        listingRecyclerAdapter = new ListingRecyclerAdapter(getActivity(), listings, bumpPriceAndOtherInfo);
        recyclerView.setAdapter(listingRecyclerAdapter);
        listingRecyclerAdapter.setOnItemClickListener(mOItemClickListener);
        listingRecyclerAdapter.setPhoneCallListener(mOItemClickListener);
        // This scroll listener drives paging through loadNextPage.
        recyclerView.addOnScrollListener(new ListingFragment.ScrollListener());
        swipeRefreshLayout.setColorSchemeResources(R.color.mmcdb, R.color.orange);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1; listingListener then clears the old rows
                // before adding the new ones.
                pageNum = 1;
                loadData(pageNum);
            }
        });
    }

    private void setUpListener(){

    }

    private void startDetailActivity(int position) {
        Intent intent = new Intent(getActivity(), DetailListingView.class);
        // The selected listing is passed whole as the "data" extra, with the screen name as
        // "type".
        intent.putExtra("data", listings.get(position));
        intent.putExtra("type", getScreenName(types));
        startActivity(intent);
    }

    /**
     * Dials mItem's contact when CALL_PHONE is granted; otherwise it requests the permission with
     * code 100, which onRequestPermissionsResult matches so that it can call this method again
     * once the permission is granted.
     */
    public void callPhone() {
        // Check if the phone call permission is already available.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not yet granted; ask for it on Marshmallow and above.
            if (Utils.isMarshmallow())
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
        } else {
            // Passes the listing's contact and id, with the leadable_type string, to the shared
            // call helper.
            Utils.callPhone(getActivity(), mItem.contact, mItem.id, getString(R.string.leadable_type), true);
        }
    }

    @Override
    public void getListings(Listings listings) {
        listingListener(listings);
    }

    @Override
    public void getListingsError(String s) {
        listingErrorListener(s);
    }

    @Override
    public void getPremiumDealersErrorListings(String s) {
        listingErrorListener(s);
    }

    @Override
    public void getPremiumDealersListings(Listings listings) {
        listingListener(listings);
    }

    @Override
    public void getPremiumListings(Listings listings) {
        listingListener(listings);
    }

    @Override
    public void getPremiumListingsError(String s) {
        listingErrorListener(s);
    }

    public void listingErrorListener(String s) {
        // Stops every loading indicator, then disables paging until a page-1 response succeeds;
        // the snackbar's action retries.
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        loadInProgress = false;
        canLoadMore = false;
        listingRecyclerAdapter.setFooterEnabled(false);
        Utils.showSnack(rootLayout, R.string.cant_fetch_data, messageClickListener);
    }

    public void listingListener(Listings listings) {
        // A page-1 response replaces the list, whether it came from the first load, a refresh or a
        // retry.
        if(page == 1){
            this.listings.clear();
            canLoadMore = true;
        }
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        listingRecyclerAdapter.setFooterEnabled(false);
        loadInProgress = false;
        // New rows are appended after the existing ones; an empty page marks the end of the data.
        this.listings.addAll(listings.data);
        if (listings.data.size() == 0)
            canLoadMore = false;
        // notifyDataSetChanged redraws every row, since the list may have been cleared and
        // refilled.
        listingRecyclerAdapter.notifyDataSetChanged();
        setUpListener();
    }

    public void loadNextPage() {
        // pageNum is incremented before the call, so after page 1 the first scroll-triggered load
        // asks for page 2.
        loadData(++pageNum);
        listingRecyclerAdapter.setFooterEnabled(true);
        // Blocks the scroll listener until listingListener or listingErrorListener clears the
        // flag.
        loadInProgress = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listing, container, false);
        ButterKnife.bind(this, view);

        // The presenter gets the application context rather than the activity; onDestroy releases
        // it through listingFragmentPresenter.onDestroy.
        listingFragmentPresenter = new ListingFragmentPresenter(this, getActivity().getApplicationContext());
        listingFragmentPresenter.onCreate();
        // Read each time the view is created, and handed to the adapter in setupRecyclerView.
        bumpPriceAndOtherInfo = Utils.getBumpPriceAndOtherInfoFromFile(getContext(), "bump_price_and_other_info.json");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listingFragmentPresenter != null) {
            listingFragmentPresenter.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check the request code matches the one we used to send the permission request.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty or permission was denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                }
                break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public void onResume() {
        super.onResume();
        // Returns early while the fragment is not the visible one, deferring the first load until
        // setUserVisibleHint reports it visible.
        if (!getUserVisibleHint()) {
            return;
        }
        if (listings == null) {
            initialize();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MMCDBApp.track(getActivity(), getString(R.string.activity_main));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while already resumed runs onResume again, which starts the first load
        // if none has happened yet.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    public enum ListingTypes {
        PREMIUM_CARS,
        PREMIUM_DEALER_CARS,
        NEW_CARS
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: with 8 child views on screen, first visible position 12 and 20 items, 8 +
            // 12 >= 20, so the next page is requested.
            if (canLoadMore && !loadInProgress) {
                int visibleItemCount = recyclerView.getChildCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                int totalItemCount = listingRecyclerAdapter.getItemCount();
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    loadNextPage();
                }
            }
        }
    }
}
