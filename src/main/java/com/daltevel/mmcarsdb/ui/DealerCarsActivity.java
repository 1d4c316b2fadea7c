/*
 * Shows one dealer's profile and a paged list of their cars. onCreate asks the presenter for the
 * profile and page 1. The presenter answers through the DealerCarsView callbacks: they fill the
 * header, append each page to listings and, for cars the logged-in user owns, request list
 * positions into positionMap. A scroll listener fetches the next page once the end of the list is
 * on screen. The loadInProgress and canLoadMore flags keep it to one page request at a time and
 * stop paging after an empty page or an error. listings and positionMap are only mutated in place
 * after setup, each time followed by notifyDataSetChanged.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.DealerListingRecyclerAdapter;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.presenters.DealerCarsPresenter;
import com.daltevel.mmcarsdb.mvp.views.DealerCarsView;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dealer's page, opened with the dealer's "username": the profile with its reviews and contact
 * screens, and the dealer's cars page by page. The adapter draws listings index 0 as its header,
 * so the list starts with a null placeholder for it.
 */
public class DealerCarsActivity extends MMCDBBaseActivity implements DealerCarsView {

    FrameLayout rootLayout;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView txtDealerName;
    TextView txtDealerAddress;
    TextView txtDealerRating;
    Button btnReviews;
    Button btnContact;

    LinearLayoutManager layoutManager;
    DealerListingRecyclerAdapter adapter;
    /**
     * Item clicks index straight into this list, so its order must match the adapter's rows,
     * leading null included.
     */
    ArrayList<Listings.ListingsData> listings = new ArrayList<>();
    /**
     * Maps a listing id to its position text from getCarPositions. It is filled only for the
     * user's own cars, and entries are added but never removed.
     */
    LinkedHashMap<Integer, String> positionMap = new LinkedHashMap<>();
    DealerCarsPresenter dealerCarsPresenter;
    Profile mProfile;
    String username;

    /**
     * Page last requested. The scroll listener pre-increments it, so the first scroll fetch asks
     * for page 2.
     */
    private int pageNum = 1;
    /**
     * Turns false after an empty page or a page error. Nothing in this class sets it back, so
     * paging stays off for the life of this activity.
     */
    private boolean canLoadMore = true;
    /**
     * Starts true because onCreate requests page 1 before any scroll. The listener cannot send
     * another request until getDealerCars or getDealerCarsError clears it.
     */
    private boolean loadInProgress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_cars);
        rootLayout = findViewById(R.id.rootLayout);
        recyclerView = findViewById(R.id.listing_recycler);
        progressBar = findViewById(R.id.progressBar);
        txtDealerName = findViewById(R.id.txt_dealer_name);
        txtDealerAddress = findViewById(R.id.txt_dealer_address);
        txtDealerRating = findViewById(R.id.txt_dealer_rating);
        btnReviews = findViewById(R.id.btn_reviews);
        btnContact = findViewById(R.id.btn_contact);

        username = getIntent().getStringExtra("username");
        // The title starts as the username; getDealerProfile replaces it with the profile name.
        Utils.setupActionBar(getSupportActionBar(), username);

        dealerCarsPresenter = new DealerCarsPresenter(this, getApplicationContext());
        dealerCarsPresenter.onCreate();

        setupRecyclerView();
        btnReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DealerCarsActivity.this, DealerReviewActivity.class);
                intent.putExtra("id", mProfile.id);
                startActivity(intent);
            }
        });
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact screen receives the whole Profile, while the reviews screen above
                // gets only its id.
                Intent intent = new Intent(DealerCarsActivity.this, DealerContactActivity.class);
                intent.putExtra("profile", mProfile);
                startActivity(intent);
            }
        });

        // Being offline only shows a warning; both requests below are still sent.
        if (!Utils.isOnline(this))
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
        dealerCarsPresenter.getDealerProfile(username);
        // Profile and first page are requested together at startup. The car list does not wait for
        // the profile.
        dealerCarsPresenter.getDealerCars(pageNum, username);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DealerListingRecyclerAdapter(this, listings, mProfile, positionMap);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DealerListingRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(DealerCarsActivity.this, DetailListingView.class);
                // listings.get(position) relies on the adapter's rows lining up with listings,
                // including the null at index 0.
                intent.putExtra("data", listings.get(position));
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the first visible index plus the number of attached children reaches
                // the item count. For example, first visible 14 with 6 children and 20 items
                // requests the next page.
                if (canLoadMore && !loadInProgress
                        && layoutManager.findFirstVisibleItemPosition() + recyclerView.getChildCount() >= adapter.getItemCount()) {
                    loadInProgress = true;
                    // The loading footer shows while the page is fetched; both page callbacks turn
                    // it off again.
                    adapter.setFooterEnabled(true);
                    dealerCarsPresenter.getDealerCars(++pageNum, username);
                }
            }
        });
    }

    @Override
    public void getDealerProfile(Profile profile) {
        mProfile = profile;
        Utils.setupActionBar(getSupportActionBar(), profile.name);
        txtDealerName.setText(profile.name);
        txtDealerAddress.setText(profile.address);
        // Builds a line such as "4.5 / 5 · 12 cars" from the average rating and car count.
        txtDealerRating.setText(profile.avg_rating + " / 5 · " + profile.total_cars + " cars");
        btnReviews.setEnabled(true);
        btnContact.setEnabled(true);
    }

    @Override
    public void getDealerProfileError(String error) {
        // On failure the spinner is hidden, but the reviews and contact buttons stay as they were,
        // since only getDealerProfile enables them.
        progressBar.setVisibility(View.GONE);
        Utils.showSnack(rootLayout, R.string.cant_fetch_data);
    }

    @Override
    public void getDealerCars(Listings dealerCars) {
        progressBar.setVisibility(View.GONE);
        adapter.setFooterEnabled(false);
        loadInProgress = false;
        // The null placeholder is added only before the first page, so later pages append after
        // it. An empty first page still leaves the placeholder in the list.
        if (listings.isEmpty()) listings.add(null);
        listings.addAll(dealerCars.data);
        // Only an empty page ends paging. A short page that is not empty does not, so one more
        // request is made and returns the empty page.
        if (dealerCars.data.isEmpty()) canLoadMore = false;
        adapter.notifyDataSetChanged();

        // The owner's own cars show their position in the list; that request needs the login.
        StringBuilder ids = new StringBuilder();
        for (Listings.ListingsData car : dealerCars.data) {
            // user_id arrives as a string and is parsed for each car, then compared with the
            // logged-in id from preferences.
            if (Integer.parseInt(car.user_id) == PrefUtils.getInstance(this).getID())
                ids.append(ids.length() == 0 ? "" : ",").append(car.id);
        }
        // The position request is sent only when this page holds the user's own cars.
        if (ids.length() > 0) dealerCarsPresenter.getCarPosition(ids.toString());
    }

    @Override
    public void getDealerCarsError(String error) {
        progressBar.setVisibility(View.GONE);
        adapter.setFooterEnabled(false);
        loadInProgress = false;
        // A failed page also stops paging, unlike an empty-but-successful first page, which still
        // leaves the header.
        canLoadMore = false;
        Utils.showSnack(rootLayout, R.string.cant_fetch_data);
    }

    @Override
    public void getCarPositions(JsonElement result) {
        // Keys are listing ids as strings, parsed to int; values stay as rank text. For example,
        // {"positions":{"7":"2"}} stores 7 mapped to "2".
        for (Map.Entry<String, JsonElement> entry : result.getAsJsonObject().getAsJsonObject("positions").entrySet()) {
            positionMap.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsString());
        }
        adapter.notifyDataSetChanged();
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
        // The null check skips the presenter call if onDestroy runs without a presenter having
        // been created.
        if (dealerCarsPresenter != null)
            dealerCarsPresenter.onDestroy();
    }
}
