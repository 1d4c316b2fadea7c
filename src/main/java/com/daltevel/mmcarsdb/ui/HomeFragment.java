/*
 * Builds the home screen: it asks a presenter for a listing count, premium-assist listings and
 * paged featured listings, and the presenter answers through the view callbacks. onCreateView
 * binds the views and creates the presenter. It then wires listeners and adapters over two
 * ArrayLists and starts the loads. Because the adapters hold those same lists, each callback
 * appends to them and calls notifyDataSetChanged. Featured listings page by a page counter plus a
 * seed the server returns. Each section retries once silently on error, then shows a snackbar
 * whose action reloads whatever failed.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.InfoPagerAdapter;
import com.daltevel.mmcarsdb.adapter.PremiumCarsandDealersAdapter;
import com.daltevel.mmcarsdb.custom.views.WrapContentViewPager;
import com.daltevel.mmcarsdb.events.HomeFragmentEvent;
import com.daltevel.mmcarsdb.models.InfoItem;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.presenters.HomeFragmentPresenter;
import com.daltevel.mmcarsdb.mvp.views.HomeFragmentView;
import com.daltevel.mmcarsdb.util.CheckAppUpdate;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends Fragment implements View.OnClickListener, HomeFragmentView {
    /**
     * Page size sent with every featured-cars request, both for the first page and for load-more
     * pages.
     */
    private static final int FEATURELIMIT = 5;
    /**
     * Tags handed to the two adapters; FEATURECARS is also sent to the presenter as a request
     * parameter.
     */
    private static final String PREMIUMASSIST = "premium_assist";
    private static final String FEATURECARS = "featured_listings";

    /**
     * Bound fields are package-visible so HomeFragment_ViewBinding can assign them during
     * ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.info_pager)
    WrapContentViewPager mInfoViewPager;
    @BindView(R.id.info_circle_indicator)
    CircleIndicator infoIndicator;
    @BindView(R.id.btn_more_pre_assist_car)
    Button btnMorePremiunAssist;
    @BindView(R.id.rl_premium_assist_car)
    RelativeLayout rlPremiumAssistCar;
    @BindView(R.id.rv_premium_assist_car)
    RecyclerView rvPremiumAssistCar;
    @BindView(R.id.pb_premium_assist_car)
    ProgressBar pbPremiunAssistCar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_car_count)
    TextView tvCarCount;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_toolbar_search)
    RelativeLayout rlToolbarSearch;
    @BindView(R.id.ns_scroll_container)
    NestedScrollView nsScrollContainer;
    @BindView(R.id.rl_feature_cars)
    RelativeLayout rlFeatureCars;
    @BindView(R.id.btn_more_feature_cars)
    Button btnMoreFeatureCars;
    @BindView(R.id.rv_feature_cars)
    RecyclerView rvFeatureCars;
    @BindView(R.id.pb_feature_cars)
    ProgressBar pbFeatureCars;
    @BindView(R.id.tv_all_used_cars)
    TextView tvAllUsedCars;
    @BindView(R.id.tv_all_brands_new_cars)
    TextView tvAllBrandsNewCars;

    /**
     * A single space means no seed has arrived yet, and checkLoadMoreClick ignores load-more
     * clicks until getSeedDataToCallNextPage replaces it.
     */
    private String seed = " ";
    /**
     * One-based featured page number; loadNextData increments it before each further request.
     */
    private int page = 1;
    boolean hasNextPage;
    public DashboardFragment.CarType carType = DashboardFragment.CarType.TOP_SPOT;
    HomeFragmentPresenter homeFragmentPresenter;
    private InfoPagerAdapter mInfoPagerAdapter;

    private PremiumCarsandDealersAdapter premiumAssistListAdapter;
    private PremiumCarsandDealersAdapter featureCarsListAdapter;
    LinearLayoutManager  layoutManager_horizontal;
    LinearLayoutManager layoutManager;

    /**
     * The adapters keep references to these lists, so they must be created in initData before
     * setupRecyclerView and then changed in place, never reassigned.
     */
    ArrayList<Listings.ListingsData> premiumAssistCarsLists;
    ArrayList<Listings.ListingsData> featureCarsLists;

    private HashMap<Object, Object> paramsPremiumAssist;
    private HashMap<Object, Object> featureCarsMap;
    /**
     * Set only after a section's second consecutive failure; messageClickListener reads them to
     * choose what to reload and then clears them.
     */
    boolean premiumAssistFailedStatus = false;
    boolean featuredCarsFailedStatus = false;
    /**
     * Starting at 1 allows one silent retry. After that retry the counter is 0 and nothing in this
     * class sets it back, so every later error goes straight to the snackbar.
     */
    int premiumAssistFailedCount = 1;
    int featuredCarsFailedCount = 1;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
    public PublicHomeActivity getDrawerActivity() {
        return (PublicHomeActivity) super.getActivity();
    }

    /**
     * Uses US digit grouping regardless of device locale, e.g. 12345 becomes "12,345".
     */
    public static String formatNumber(int number) {
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.home_fragment, container, false);
        ButterKnife.bind(this, mainView);

        // The presenter must exist before setListingCount and loadData, since both call into it.
        homeFragmentPresenter = new HomeFragmentPresenter(this, getActivity().getApplicationContext());
        homeFragmentPresenter.onCreate();

        setListingCount();

        // Initialize Data
        offsetChangeListener();
        // initData runs before setupRecyclerView because the adapters are built over these lists.
        initData();

        //Initialize Info and Page Content
        initInfoPagerSlider();
        setUpListener();
        setupRecyclerView();

        // Load data
        loadData();
        // Bump price info is requested only while the stored status flag is false.
        if (!PrefUtils.getInstance(getContext()).getStatusAPIBumpPriceAndOtherInfo()) {
            getBumpPriceAndOtherInfo();
        }

        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in onCreateView, so it is null if the view was never created.
        if (homeFragmentPresenter != null) {
            homeFragmentPresenter.onDestroy();
        }
    }

    private void getBumpPriceAndOtherInfo() {
        homeFragmentPresenter.getBumpPriceAndOtherInfo();
    }

    private void initData() {
        premiumAssistCarsLists = new ArrayList<>();
        featureCarsLists = new ArrayList<>();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The support action bar is hidden while this screen is resumed so the fragment's own
        // toolbar shows; onStop shows it again.
        MMCDBApp.track(getActivity(), getString(R.string.section_home));
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        }

        // The unread notification count is requested only for logged-in users, on every resume.
        if (isLoggedIn()) {
            loadUnreadNotiCount();
        }
    }

    private void loadData() {
        loadPremiumAssistData();
        loadFeatureCarsData();
    }

    private void loadUnreadNotiCount() {
        homeFragmentPresenter.getNotiTotalUnread();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The update check runs on every onStart, not only on first creation.
        CheckAppUpdate.autoCheckUpdate(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }
    }

    protected boolean isLoggedIn() {
        return PrefUtils.getInstance(getContext()).isLoggedIn();
    }

    private void offsetChangeListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar is fully collapsed when the absolute offset equals the total scroll
                // range (for example, range 300 and offset -300). Only then do the toolbar search
                // and coloured background appear. Any partial expansion hides the search and
                // clears the background with resource 0.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    rlToolbarSearch.setVisibility(View.VISIBLE);
                    mToolbar.setBackgroundResource(R.color.mmcdb);
                } else {
                    rlToolbarSearch.setVisibility(View.GONE);
                    mToolbar.setBackgroundResource(0);
                }
            }
        });
    }

    private void initInfoPagerSlider() {
        mInfoPagerAdapter = new InfoPagerAdapter(getActivity(), InfoItem.getInfoItemList());
        mInfoViewPager.setAdapter(mInfoPagerAdapter);
        infoIndicator.setViewPager(mInfoViewPager);
    }

    /**
     * Snackbar action: if both sections failed, reload both; if one failed, reload only that one
     * with its progress bar; with neither flag set, reload both. The flags are cleared afterwards,
     * so a new failure must set them again.
     */
    private View.OnClickListener messageClickListener = view -> {
        if (premiumAssistFailedStatus && featuredCarsFailedStatus) {
            pbFeatureCars.setVisibility(View.VISIBLE);
            pbPremiunAssistCar.setVisibility(View.VISIBLE);
            loadData();
        }
        else if (premiumAssistFailedStatus) {
            pbPremiunAssistCar.setVisibility(View.VISIBLE);
            loadPremiumAssistData();
        } else if  (featuredCarsFailedStatus){
            pbFeatureCars.setVisibility(View.VISIBLE);
            loadFeatureCarsData();
        } else {
            pbFeatureCars.setVisibility(View.VISIBLE);
            pbPremiunAssistCar.setVisibility(View.VISIBLE);
            loadData();
        }

        premiumAssistFailedStatus = false;
        featuredCarsFailedStatus = false;
    };

    private void setupRecyclerView() {

        rvPremiumAssistCar.setHasFixedSize(true);
        layoutManager_horizontal = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvPremiumAssistCar.setLayoutManager(layoutManager_horizontal);
        premiumAssistListAdapter = new PremiumCarsandDealersAdapter(getActivity(), premiumAssistCarsLists, PREMIUMASSIST);
        rvPremiumAssistCar.setAdapter(premiumAssistListAdapter);

        premiumAssistListAdapter.setOnItemClickListener(new PremiumCarsandDealersAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A premium-assist tap opens the detail screen for the item at the tapped
                // position.
                startDealerDetailActivity(premiumAssistCarsLists.get(position));
            }
        });

        rvFeatureCars.setHasFixedSize(true);
        layoutManager_horizontal = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvFeatureCars.setLayoutManager(layoutManager_horizontal);
        featureCarsListAdapter = new PremiumCarsandDealersAdapter(getActivity(), featureCarsLists, FEATURECARS);
        rvFeatureCars.setAdapter(featureCarsListAdapter);

        featureCarsListAdapter.setOnItemClickListener(new PremiumCarsandDealersAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Featured taps go through checkLoadMoreClick, where a position one past the last
                // car means load more.
                checkLoadMoreClick(position);
            }
        });
    }

    private void setListingCount() {
        countStr = getContext().getString(R.string.home_car_count);
        saleStr = getContext().getString(R.string.home_car_count_one);

        // The result arrives asynchronously in getListingCount or getListingCountError.
        homeFragmentPresenter.getListingCount();
    }

    String countStr;
    String saleStr;
    @Override
    public void getListingCount(JsonElement jsonElement) {
        try {
            // Expects a body shaped like {"data":{"count":...}}. When count is present, the text
            // shown comes from the home_promo_title resource, not from the count. Any parse
            // failure, such as a missing data key or a non-object value, is swallowed and leaves
            // the text unchanged.
            JsonObject jsonObject = jsonElement.getAsJsonObject().get("data").getAsJsonObject();
            if (jsonObject.get("count") != null) {
                jsonObject.get("count").getAsInt();
                tvCarCount.setText(Html.fromHtml(getString(R.string.home_promo_title)));
            }
        } catch(Exception e) {
            // Do Nothing
        }
    }

    @Override
    public void getListingCountError(String exception) {
        // Do Nothing
    }

    @Override
    public void getPremiumAssistListings(Listings data) {

        if (data == null || data.data == null) return;

        // Caps the premium row at 10 items, e.g. 14 results give 10 and 3 results give 3.
        int length  = data.data.size() < 10 ? data.data.size() : 10;

        // If no premium assist cars exists, hide premium assist views
        if (length == 0) {
            rlPremiumAssistCar.setVisibility(View.GONE);
            rvPremiumAssistCar.setVisibility(View.GONE);
        } else{
            for (int i = 0; i < length; i++) {
                premiumAssistCarsLists.add(data.data.get(i));
            }
            premiumAssistListAdapter.notifyDataSetChanged();
        }
        pbPremiunAssistCar.setVisibility(View.GONE);
    }

    @Override
    public void getPremiumAssistListingsError(String message) {
        // On the first error the counter goes from 1 to 0 and the request is retried with the
        // spinner hidden. On the second error the flag is set and a snackbar offers a manual
        // reload.
        pbPremiunAssistCar.setVisibility(View.GONE);
        if (premiumAssistFailedCount == 1) {
            premiumAssistFailedCount = 0;
            loadPremiumAssistData();
        } else {
            premiumAssistFailedStatus = true;
            Utils.showSnack(rootLayout, R.string.cant_fetch_data_premium_assist, messageClickListener);
        }
    }

    @Override
    public void getFeatureCarsListing(Listings data) {
        checkDataSizeAndBindData(data);
    }

    @Override
    public void getFeatureCarsListingError(String message) {
        // Same one-retry-then-snackbar rule as premium assist, tracked by its own counter and
        // flag. A retry reuses the current page and seed.
        pbFeatureCars.setVisibility(View.GONE);
        if (featuredCarsFailedCount == 1) {
            featuredCarsFailedCount = 0;
            loadFeatureCarsData();
        } else {
            featuredCarsFailedStatus = true;
            Utils.showSnack(rootLayout, R.string.cant_fetch_data_featured_cars, messageClickListener);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the six views registered in setUpListener; both search bars open the same
        // keyword search.
        switch (view.getId()) {
            case R.id.btn_more_pre_assist_car:
                startPremiumAssistSearchActivity();
                break;
            case R.id.btn_more_feature_cars:
                startAllFeatureCarsActivity();
                break;
            case R.id.rl_search:
                startActivity(new Intent(getContext(), KeywordSearchActivity.class));
                break;
            case R.id.rl_toolbar_search:
                startActivity(new Intent(getContext(), KeywordSearchActivity.class));
                break;
            case R.id.tv_all_used_cars:
                startAlgoliaActivity();
                break;
            case R.id.tv_all_brands_new_cars:
                startBrandNewCarActivity();
                break;
            default:
                break;
        }
    }

    private void startPremiumAssistSearchActivity() {
        // The search screen receives a filter map keyed "car_type:" with a quoted value as the
        // "data" extra, plus empty keywords.
        paramsPremiumAssist = new HashMap<>();
        Intent premiumAssistIntent = new Intent(getActivity(), AlgoliaSearch.class);
        paramsPremiumAssist.put("car_type:", "\"Premium Assist\"");
        premiumAssistIntent.putExtra("data", paramsPremiumAssist);
        premiumAssistIntent.putExtra("keywords", "");
        startActivity(premiumAssistIntent);
    }

    private void startAllFeatureCarsActivity() {
        featureCarsMap = new HashMap<>();
        Intent intent = new Intent(getActivity(), AlgoliaSearch.class);
        featureCarsMap.put("car_type:", "\"Featured\"");
        intent.putExtra("data", featureCarsMap);
        intent.putExtra("keywords", "");
        startActivity(intent);
    }

    public void loadPremiumAssistData() {
        homeFragmentPresenter.getPremiumAssistListings();
    }

    public void loadFeatureCarsData() {
        // Sends the current page and seed, which are 1 and " " on the first load.
        homeFragmentPresenter.getFeatureCarsListing(page, FEATURECARS, FEATURELIMIT, seed);
    }

    public void hideFeatureCarsLayout() {
        pbFeatureCars.setVisibility(View.GONE);
        rlFeatureCars.setVisibility(View.GONE);
        rvFeatureCars.setVisibility(View.GONE);
    }

    /**
     * Null data hides the featured section. Otherwise it stores the seed, appends the cars, shows
     * the section and posts the next-page flag.
     */
    public void checkDataSizeAndBindData(Listings data) {
        if (data == null || data.data == null) {
            hideFeatureCarsLayout();
            return;
        }

        if (data.data.size() > 0 || data.data.size() == 0) {
            getSeedDataToCallNextPage(data);
            featureCarsLists.addAll(data.data);
            featureCarsListAdapter.notifyDataSetChanged();
            hideProgressLoading();
            sendPageStatusToAdapter(data);
        }

        // An empty first page hides the section again after the steps above showed it. An empty
        // later page leaves the cars already shown in place.
        if (data.data.size() == 0 && page == 1) {
            hideFeatureCarsLayout();
        }
    }

    public void sendPageStatusToAdapter(Listings data) {
        // Posted on the default EventBus so any registered subscriber learns whether another page
        // exists. data.meta must be non-null here.
        hasNextPage = data.meta.has_next_page;
        HomeFragmentEvent.HasNextPageEvent hasNextPageEvent = new HomeFragmentEvent.HasNextPageEvent(hasNextPage);
        EventBus.getDefault().post(hasNextPageEvent);
    }

    public void getSeedDataToCallNextPage(Listings data) {
        // Each page's seed replaces the previous one and is sent with the next page request.
        seed = data.meta.seed;
    }

    public void hideProgressLoading() {
        pbFeatureCars.setVisibility(View.GONE);
        rlFeatureCars.setVisibility(View.VISIBLE);
        rvFeatureCars.setVisibility(View.VISIBLE);
    }

    public void checkLoadMoreClick(int position) {
        // Position equal to the list size is the slot after the last car. It triggers a load only
        // once a real seed exists; any other position opens that car's detail.
        if(position == featureCarsLists.size()) {
            if (!seed.equals(" ")) {
                loadNextData();
            }
        } else {
            Listings.ListingsData data = featureCarsLists.get(position);
            startDealerDetailActivity(data);
        }
    }

    public void loadNextData() {
        // The page is incremented before the request, e.g. after page 1 a load-more asks for page
        // 2 with the latest seed.
        page += 1;
        homeFragmentPresenter.getFeatureCarsListing(page, FEATURECARS, FEATURELIMIT, seed);
    }

    private void setUpListener() {
        btnMorePremiunAssist.setOnClickListener(this);
        btnMoreFeatureCars.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        rlToolbarSearch.setOnClickListener(this);
        tvAllBrandsNewCars.setOnClickListener(this);
        tvAllUsedCars.setOnClickListener(this);
    }

    private void startBrandNewCarActivity() {
        Intent allBrandNewCarIntent = new Intent(getActivity(), BrandNewActivity.class);
        startActivity(allBrandNewCarIntent);
    }

    private void startAlgoliaActivity() {
        // Opens search with empty keywords and no "data" filter, unlike the two "more" buttons.
        Intent AlgoliaActivityIntent = new Intent(getActivity(), AlgoliaSearch.class);
        AlgoliaActivityIntent.putExtra("keywords", "");
        startActivity(AlgoliaActivityIntent);
    }

    private void startDealerDetailActivity(Listings.ListingsData data) {
        Intent detailIntent = new Intent(getActivity(), DetailListingView.class);
        // Both lists pass the same label_latest_cars type to the detail screen alongside the
        // listing.
        String type = getString(R.string.label_latest_cars);
        detailIntent.putExtra("data", data);
        detailIntent.putExtra("type", type);
        startActivity(detailIntent);
    }
}
