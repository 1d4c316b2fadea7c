/*
 * onCreate binds the views, creates the presenter and the Algolia index, builds the pagers and
 * lists, and then loadData starts three presenter requests. Their answers come back through the
 * BrandNewView callbacks. Only the manufacturer request hides the spinner and offers a retry;
 * failures of the featured and test-drive requests change nothing on screen. Searches are numbered
 * so that only the newest reply is shown. Brands from the landing list are opened by id, while
 * search results and pager models are opened by slug.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.algolia.search.saas.Client;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.AlgoliaBrandNewRecyclerAdapter;
import com.daltevel.mmcarsdb.adapter.BrandNewLandingAdapter;
import com.daltevel.mmcarsdb.adapter.BuyOnCarsDBPagerAdapter;
import com.daltevel.mmcarsdb.adapter.FeaturedModelsPagerAdapter;
import com.daltevel.mmcarsdb.models.BrandNewAlgolia;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.models.BuyOnCarsDB;
import com.daltevel.mmcarsdb.mvp.presenters.BrandNewPresenter;
import com.daltevel.mmcarsdb.mvp.views.BrandNewView;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.DividerItemDecoration;
import com.daltevel.mmcarsdb.util.Utils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Landing page of the brand-new cars: the "buy on CarsDB" pager, featured models, test-drive
 * offers (hot deals) and the brands, plus a search of brands and models. A brand opens its models,
 * a model its details.
 */
public class BrandNewActivity extends MMCDBBaseActivity implements BrandNewView {

    private static final String APPLICATION_ID = "YOUR_ALGOLIA_APP_ID";
    private static final String SEARCH_API_KEY = "YOUR_ALGOLIA_SEARCH_API_KEY";

    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search_brand_model)
    LinearLayout llSearchBrandModel;
    @BindView(R.id.vpg_buy_on_carsDb)
    ViewPager vpgBuyOnCarsDB;
    @BindView(R.id.indicator_carsDb)
    CircleIndicator indicatorCarsDB;
    @BindView(R.id.ll_view_more)
    LinearLayout llViewMore;
    @BindView(R.id.ll_compare)
    LinearLayout llCompare;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.vpg_test_drive_models)
    ViewPager vpg_test_drive_models;
    @BindView(R.id.circle_indicator)
    CircleIndicator circle_indicator;
    @BindView(R.id.rv_brand_new)
    RecyclerView rvBrandNew;
    @BindView(R.id.ll_search_suggestion)
    LinearLayout llSearchSuggestion;
    @BindView(R.id.mRecyclerViewBrandNew)
    RecyclerView mRecyclerViewBrandNew;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_test_drive_offer)
    LinearLayout llTestDriveOffer;
    @BindView(R.id.vpg_featured_models)
    ViewPager vpg_featured_models;
    @BindView(R.id.circle_indicator_featured)
    CircleIndicator circle_indicator_featured;

    BrandNewPresenter presenter;
    /**
     * Owned here and shared with mLandingAdapter, so it is only cleared and refilled, never
     * replaced.
     */
    private ArrayList<BrandNewManufacturers.BrandNewManufacturersData> mManufacturers = new ArrayList<>();
    private BrandNewLandingAdapter mLandingAdapter;
    /**
     * Shared with mAdapterBrandNew in the same way; search clears it and refills it in place.
     */
    private List<BrandNewAlgolia> mItemBrandNews = new ArrayList<>();
    private AlgoliaBrandNewRecyclerAdapter mAdapterBrandNew;
    private Index mIndexBrandNew;
    /**
     * Each search raises this counter and keeps its own copy. Example: a search for "a" takes 1
     * and a search for "ab" takes 2; a late reply for "a" sees 1 ≠ 2 and is dropped.
     */
    private int mSearchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_new);
        // The @BindView fields are null until this call, so it must come before any use of them.
        ButterKnife.bind(this);
        Utils.setupActionBar(getSupportActionBar(), getString(R.string.info_brand_new_title));
        // The presenter gets the application context, not the activity.
        presenter = new BrandNewPresenter(this, getApplicationContext());
        presenter.onCreate();
        // The index name comes from Constant; the index is created once and reused by every
        // search.
        mIndexBrandNew = new Client(APPLICATION_ID, SEARCH_API_KEY).initIndex(Constant.getAlgoliaBrandNewIndex());
        setUpBuyOnCarsDB();
        setUpRecyclerViews();
        setUpListener();
        // This runs last because the callbacks notify adapters that only exist after
        // setUpRecyclerViews.
        loadData();
    }

    private void loadData() {
        // The spinner is shared with search and is hidden only by the manufacturer callbacks, not
        // by the featured or test-drive ones.
        progressBar.setVisibility(View.VISIBLE);
        presenter.getBrandNewManufacturer();
        presenter.getBrandNewFeaturedCars();
        presenter.getBrandNewTestDriveModels();
    }

    private void setUpBuyOnCarsDB() {
        // The pager always shows these three fixed pages.
        List<BuyOnCarsDB> items = Arrays.asList(
                new BuyOnCarsDB(R.drawable.ic_verified, "Authorized dealers", "Buy from the brands' own dealers."),
                new BuyOnCarsDB(R.drawable.ic_featured, "Best offers", "See the dealers' promotions first."),
                new BuyOnCarsDB(R.drawable.ic_speed, "Free test drive", "Book a test drive with the dealer."));
        vpgBuyOnCarsDB.setAdapter(new BuyOnCarsDBPagerAdapter(this, items));
        indicatorCarsDB.setViewPager(vpgBuyOnCarsDB);
    }

    private void setUpRecyclerViews() {
        rvBrandNew.setLayoutManager(new LinearLayoutManager(this));
        rvBrandNew.setNestedScrollingEnabled(false);
        mLandingAdapter = new BrandNewLandingAdapter(this, mManufacturers);
        // The adapter hands over the manufacturer's id.
        mLandingAdapter.setOnItemClickListener(id -> {
            Intent intent = new Intent(this, BrandNewModelsActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        });
        rvBrandNew.setAdapter(mLandingAdapter);

        mRecyclerViewBrandNew.setLayoutManager(new LinearLayoutManager(this));
        mAdapterBrandNew = new AlgoliaBrandNewRecyclerAdapter(mItemBrandNews);
        mRecyclerViewBrandNew.addItemDecoration(new DividerItemDecoration(this, null));
        mRecyclerViewBrandNew.setAdapter(mAdapterBrandNew);
        // The tapped position indexes mItemBrandNews, the list the adapter is showing.
        mAdapterBrandNew.setOnItemClickListener((v, position) -> openSearchResult(mItemBrandNews.get(position)));
    }

    private void setUpListener() {
        // The comparison screen opens with no extras.
        llCompare.setOnClickListener(v -> startActivity(new Intent(this, BrandNewComparisonActivity.class)));
        // Pick a brand, then one of its models, and see that model.
        llViewMore.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChooseBrandModelForComparisonActivity.class);
            intent.putExtra("type", "searchCar");
            startActivity(intent);
        });
        tvSearch.setOnClickListener(v -> search());
    }

    /**
     * Shows the brands and models matching the typed text; an empty box hides the suggestions.
     */
    private void search() {
        String input = etSearch.getText().toString().trim();
        // The counter is raised before the empty-input check, so clearing the box also cancels any
        // reply still pending.
        final int seq = ++mSearchSeq;
        mItemBrandNews.clear();
        // Old results are cleared before the new query, so nothing stale shows while it runs.
        mAdapterBrandNew.notifyDataSetChanged();
        if (input.isEmpty()) {
            llSearchSuggestion.setVisibility(View.GONE);
            return;
        }
        llSearchSuggestion.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        mIndexBrandNew.searchAsync(new Query(input), (content, error) -> {
            // A reply for an older search is ignored, and it also leaves the spinner alone.
            if (seq != mSearchSeq) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            if (content != null) {
                try {
                    // Only the response's hits array is read and turned into list items.
                    mItemBrandNews.addAll(BrandNewAlgolia.getList(content.getJSONArray("hits")));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Retry calls search again, which reads whatever is in the box at that moment.
                    Utils.showSnack(rootLayout, R.string.cant_fetch_data, v -> search());
                }
            } else {
                Utils.showSnack(rootLayout, R.string.cant_fetch_data, v -> search());
            }
            // The adapter is notified on failure too, so the cleared list shows as empty.
            mAdapterBrandNew.notifyDataSetChanged();
        });
    }

    private void openSearchResult(BrandNewAlgolia brandNewAlgolia) {
        // A hit whose type is "Manufacturer" opens the brand's models; any other type opens model
        // details. Both are opened by slug.
        Intent intent = new Intent(this, "Manufacturer".equals(brandNewAlgolia.type)
                ? BrandNewModelsActivity.class : BrandNewModelDetailsActivity.class);
        intent.putExtra("slug", brandNewAlgolia.slug);
        startActivity(intent);
    }

    /**
     * A tap on a page opens that model; the page's tag holds its position.
     */
    private void setUpModelPager(ViewPager pager, CircleIndicator indicator, final List<BrandNewModels.BrandNewModelData> models, boolean isFeatured) {
        FeaturedModelsPagerAdapter adapter = new FeaturedModelsPagerAdapter(this, models, isFeatured);
        adapter.setSlideClickListener(v -> {
            Intent intent = new Intent(this, BrandNewModelDetailsActivity.class);
            // Each page's tag is parsed as an index into the models list the adapter was built
            // with.
            intent.putExtra("slug", models.get(Integer.parseInt(v.getTag().toString())).slug);
            startActivity(intent);
        });
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
    }

    @Override
    public void getBrandNewManufacturer(BrandNewManufacturers brandNewManufacturers) {
        progressBar.setVisibility(View.GONE);
        mManufacturers.clear();
        // The list is cleared first, so a retried load replaces the brands instead of duplicating
        // them.
        mManufacturers.addAll(brandNewManufacturers.data);
        mLandingAdapter.notifyDataSetChanged();
    }

    @Override
    public void getBrandNewManufacturerError(String error) {
        progressBar.setVisibility(View.GONE);
        // Retry repeats all three requests, not only the one that failed.
        Utils.showSnack(rootLayout, R.string.cant_fetch_data, v -> loadData());
    }

    @Override
    public void getBrandNewFeatuedCars(BrandNewModels brandNewModels) {
        // The true flag marks these pages as featured; the test-drive pager passes false.
        setUpModelPager(vpg_featured_models, circle_indicator_featured, brandNewModels.data, true);
    }

    @Override
    public void getBrandNewFeaturedCarsError(String error) {
    }

    @Override
    public void getBrandNewModel(BrandNewModels brandNewModels) {
        // A missing or empty answer hides the whole test-drive offer section.
        if (brandNewModels.data == null || brandNewModels.data.isEmpty()) {
            llTestDriveOffer.setVisibility(View.GONE);
            return;
        }
        llTestDriveOffer.setVisibility(View.VISIBLE);
        setUpModelPager(vpg_test_drive_models, circle_indicator, brandNewModels.data, false);
    }

    @Override
    public void getBrandNewModelError(String error) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracked on every start, under the screen's title string.
        MMCDBApp.track(this, getString(R.string.info_brand_new_title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.onDestroy();
    }
}
