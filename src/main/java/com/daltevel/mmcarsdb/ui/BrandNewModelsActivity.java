/*
 * Shows one manufacturer's brand-new models. onCreate binds views, builds the list adapter over
 * mBrandNewModelList, reads an id or slug from the intent and asks BrandNewModelsPresenter for the
 * data. The presenter answers through getBrandNewModels or getBrandNewModelsError. A success fills
 * the shared list once, stores the manufacturer and lets setDataToView fill the header, dealer
 * section and list. A failure shows a snackbar whose action repeats the load. Tapping a row opens
 * BrandNewModelDetailsActivity with that model's slug, and onDestroy releases the presenter and
 * any EventBus registration.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.BrandNewModelsRecyclerAdapter;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.mvp.presenters.BrandNewModelsPresenter;
import com.daltevel.mmcarsdb.mvp.views.BrandNewModelsView;
import com.daltevel.mmcarsdb.util.Utils;
import com.daltevel.mmcarsdb.views.BrandNewDealerInfoViewSection;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BrandNewModelsActivity extends MMCDBBaseActivity implements BrandNewModelsView {

    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.listing_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_available_cars)
    TextView tv_available_cars;

    @BindView(R.id.ll_authorized_dealers_section)
    LinearLayout ll_authorized_dealers_section;

    /**
     * Manufacturer from the first accepted response. It stays null until then, and the header,
     * impression and dealer section are only filled once it is set.
     */
    private BrandNewManufacturers.BrandNewManufacturersData mBrandNewManufacturersData;
    private LinearLayoutManager layoutManager;
    private BrandNewModelsRecyclerAdapter mBrandNewModelsRecyclerAdapter;
    /**
     * The adapter is given this same list, so addAll followed by notifyDataSetChanged is how new
     * rows reach the screen. It is also the source for click positions and for the model count.
     */
    private ArrayList<BrandNewModels.BrandNewModelData> mBrandNewModelList = new ArrayList<>();
    /**
     * -1 means no numeric id was passed, which makes loadBrandNewModelsData look the manufacturer
     * up by slug instead.
     */
    private int id = -1;
    private String slug = "";

    BrandNewModelsPresenter brandNewModelsPresenter;


    private void getIntentData() {
        // A missing "id" extra falls back to -1. A missing "slug" extra makes getStringExtra
        // return null, which replaces the "" default.
        this.id = getIntent().getIntExtra("id",-1);
        this.slug = getIntent().getStringExtra("slug");

    }

    private void increment_impression(int brand_id) {
        brandNewModelsPresenter.incrementImpression(brand_id);
    }

    private void initBrandNewDealerInfo() {

        BrandNewDealerInfoViewSection brandNewDealerInfoViewSection =
                new BrandNewDealerInfoViewSection(this);


        brandNewDealerInfoViewSection.setBrandNewManufacturersData(mBrandNewManufacturersData);

        ll_authorized_dealers_section.addView(brandNewDealerInfoViewSection.getView());
    }

    private void loadBrandNewModelsData() {

        // Shown on every load, including retries from the snackbar; both presenter callbacks hide
        // it again.
        progressBar.setVisibility(View.VISIBLE);

        // Example: launched with only slug "x", id stays -1 and the slug request is used; launched
        // with id 7, the slug is ignored.
        if (id == -1){
            brandNewModelsPresenter.getBrandNewModelswithSlug(slug);
        }else{

            brandNewModelsPresenter.getBrandNewModels(this.id);
        }



    }

    @Override
    public void getBrandNewModels(BrandNewModels models) {

        progressBar.setVisibility(View.GONE);

        // Only the first response that brings models is used, and a later one, such as after a
        // retry, is dropped while the list is non-empty. If the first response has no models, the
        // list stays empty and the next response is taken instead.
        if(mBrandNewModelList.size()==0) {

            mBrandNewModelList.addAll(models.data);
            mBrandNewManufacturersData = models.manufacturer;
            setDataToView();
        }

        // Tracking runs on every response once manufacturer data is known, including ones whose
        // data was ignored above.
        if (mBrandNewManufacturersData != null) {
            MMCDBApp.track(this, "Brand New, " +  mBrandNewManufacturersData.name);
        }
    }

    @Override
    public void getBrandNewModelsError(String message) {

        progressBar.setVisibility(View.GONE);
        // The snackbar's action is messageClickListener, which calls loadBrandNewModelsData again.
        Utils.showSnack(rootLayout, R.string.cant_fetch_data, messageClickListener);
    }

    private void loadImage(ImageView view, String url) {

        try {
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(getApplicationContext())
                    .load(url == null ? R.drawable.placeholder
                            : Utils.appendSchemaToUrl(url))
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            drawableRequestBuilder
                    .into(view);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void incrementImpression(JsonElement jsonElement) {
    }

    @Override
    public void incrementImpressionError(String message) {
    }

    private void seBrandLogo() {

        // Assumes logo is non-null. It is only reached through setDataToView after the
        // manufacturer null check, as is setImgCover with cover.
        loadImage(img_logo, mBrandNewManufacturersData.logo.medium);
    }

    private void setDataToView() {

        // Without manufacturer data no impression is sent and the header and dealer section stay
        // unfilled; the list is still refreshed below.
        if(mBrandNewManufacturersData!=null) {

            increment_impression(mBrandNewManufacturersData.id);

            // Replaces the generic title set in onCreate with the manufacturer's name.
            setUpActionBar(mBrandNewManufacturersData.name);
            setHeaderView();
            initBrandNewDealerInfo();
        }

        if(mBrandNewModelList.size()>0){
            mBrandNewModelsRecyclerAdapter.notifyDataSetChanged();
        }

    }

    private void setHeaderView() {

        setTitle(mBrandNewManufacturersData.name);
        setImgCover();
        seBrandLogo();

        tv_name.setText(mBrandNewManufacturersData.name);
        // Counts the list after addAll, so 12 models gives "12 Brand New Models Available".
        tv_available_cars.setText( mBrandNewModelList.size()+ " Brand New Models Available");
    }

    private void setImgCover() {

        loadImage(img_cover, mBrandNewManufacturersData.cover.large);
    }

    private void setUpActionBar(String title) {

        Utils.setupActionBar(getSupportActionBar(), title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_new_models);
        ButterKnife.bind(this);

        // The presenter must exist before loadBrandNewModelsData runs and before any of its
        // callbacks arrive.
        brandNewModelsPresenter = new BrandNewModelsPresenter(this);
        brandNewModelsPresenter.onCreate();

        setUpActionBar(getString(R.string.activity_brand_new_models));
        // Order matters here. The adapter must exist before a response reaches setDataToView, and
        // the intent must be read before loading chooses between id and slug.
        setupRecyclerView();
        getIntentData();
        loadBrandNewModelsData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mBrandNewModelsRecyclerAdapter = new BrandNewModelsRecyclerAdapter(this, mBrandNewModelList);
        recyclerView.setAdapter(mBrandNewModelsRecyclerAdapter);

        mBrandNewModelsRecyclerAdapter.setOnItemClickListener(mOItemClickListener);
    }

    private BrandNewModelsRecyclerAdapter.ClickListener mOItemClickListener
            = new BrandNewModelsRecyclerAdapter.ClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // position indexes the same list the adapter displays, so it maps straight to the
            // tapped model.
            startBrandNewModelDetailActivity(mBrandNewModelList.get(position).slug);
        }

    };

    private void startBrandNewModelDetailActivity(String slug) {

        Intent intent = new Intent(this, BrandNewModelDetailsActivity.class);
        intent.putExtra("slug", slug);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        final EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        if (brandNewModelsPresenter != null) {
            brandNewModelsPresenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Message Click Listener
     */
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reruns the same id-or-slug request; the result is only applied if the list is still
            // empty.
            loadBrandNewModelsData();
        }
    };
}
