/*
 * Shows a brand-new-car comparison screen: a pair of hot cars at the top and a pager of featured
 * comparisons below. In onCreate the activity sets the layout, binds the views, creates the
 * presenter, and then shows a progress dialog while it asks the presenter for data. The presenter
 * answers through the BrandNewComparisonNavBarView callbacks; both the success and the error
 * callback dismiss the dialog. Tapping the hot-car row opens the result screen for the first two
 * hot models, and the add button opens the brand and model chooser. onDestroy unregisters this
 * activity from the default EventBus if it is registered and tells the presenter to tear down.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.CarCompareInfoPagerAdapter;
import com.daltevel.mmcarsdb.models.HotCarsModel;
import com.daltevel.mmcarsdb.mvp.presenters.BrandNewComparisonNavBarPresenter;
import com.daltevel.mmcarsdb.mvp.views.BrandNewComparisonNavBarView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BrandNewComparisonActivity extends MMCDBBaseActivity implements BrandNewComparisonNavBarView {

    @BindView(R.id.vpg_compare_model)
    ViewPager vpgCompareModel;
    @BindView(R.id.iv_hot_car_one)
    ImageView ivHotCarOne;
    @BindView(R.id.tv_hot_car_name_one)
    TextView tvHotCarNameOne;
    @BindView(R.id.iv_hot_car_two)
    ImageView ivHotCarTwo;
    @BindView(R.id.tv_hot_car_name_two)
    TextView tvHotCarNameTwo;
    @BindView(R.id.ll_hotcar)
    LinearLayout llHotCar;
    @BindView(R.id.ll_feature_comparison)
    LinearLayout llFeatureComparison;

    /**
     * Created in onCreate with this activity as its view; it calls back getBrandNewHotCar or
     * getBrandNewHotCarError.
     */
    BrandNewComparisonNavBarPresenter presenter;

    CarCompareInfoPagerAdapter carCompareInfoPagerAdapter;
    /**
     * Built in setUpProgressDialog; loadData shows it and both presenter callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_new_comparison);
        // Must follow setContentView, because binding looks the ids up in the layout that is now
        // attached.
        ButterKnife.bind(this, this);
        presenter = new BrandNewComparisonNavBarPresenter(this, getApplicationContext());
        presenter.onCreate();
        Utils.setupActionBar(getSupportActionBar(), getString(R.string.activity_brand_new_comparison));
        // Must run before loadData, which calls show on this dialog and would hit a null reference
        // otherwise.
        setUpProgressDialog();
        loadData();
    }

    private void loadData() {
        // The dialog stays up until the presenter reports success or failure.
        progressDialog.show();
        presenter.getBrandNewHotCar();
    }

    private void setUpViewPager(HotCarsModel hotCarsModel) {
        // The adapter is given the featured_comparisons list from the response; it is only reached
        // when that list is non-empty.
        carCompareInfoPagerAdapter = new CarCompareInfoPagerAdapter(this, hotCarsModel.data.featured_comparisons);
        vpgCompareModel.setAdapter(carCompareInfoPagerAdapter);
    }

    private void setUpProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
        // Touches outside the dialog do not close it, so it stays visible while the request is
        // pending.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MMCDBApp.track(this, getResources().getString(R.string.activity_brand_new_comparison));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button behaves the same as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getBrandNewHotCar(HotCarsModel hotCarsModel) {
        progressDialog.dismiss();
        // The hot car views and their click listener are set only when hot_models and
        // hot_cars_comparison each hold at least two entries.
        // Otherwise they keep their layout defaults and do not respond to clicks.
        if (hotCarsModel.data.hot_models.size() > 1 && hotCarsModel.data.hot_cars_comparison.size() > 1) {
            setDataToView(hotCarsModel);
            setHotCarListener(hotCarsModel);

        }
        // Despite the local name, this holds the featured comparisons that feed the pager.
        ArrayList<HotCarsModel.HotCarData.FeatureCompareData> testDriveModelsData = hotCarsModel.data.featured_comparisons;
        // A null or empty list hides the whole featured section; for example, a size of 0 hides it
        // and skips the pager.
        if (testDriveModelsData == null || testDriveModelsData.size() <= 0) {
            llFeatureComparison.setVisibility(View.GONE);
        }
        // The pager is only built when there is at least one entry, so the adapter never receives
        // a null list.
        if (testDriveModelsData != null && testDriveModelsData.size() > 0) {
            setUpViewPager(hotCarsModel);
        }
    }

    private void setHotCarListener(final HotCarsModel hotCarsModel) {
        llHotCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hotCarsModel captured here is the one from the response that attached this
                // listener.
                goToBrandNewCompareResultActivity(hotCarsModel);
            }
        });
    }

    private void goToBrandNewCompareResultActivity(HotCarsModel hotCarsModel) {
        Intent intent = new Intent(BrandNewComparisonActivity.this, BrandNewComparisonResultActivity.class);
        ArrayList<String> hotModels = new ArrayList<>();
        // Indices 0 and 1 are valid because the listener is attached only after hot_models.size()
        // > 1 was checked. With three hot models, only the first two are sent.
        hotModels.add(hotCarsModel.data.hot_models.get(0));
        hotModels.add(hotCarsModel.data.hot_models.get(1));
        // The receiving activity reads this list of two model strings under the "data" key.
        intent.putExtra("data", hotModels);
        startActivity(intent);
    }

    private void setDataToView(HotCarsModel hotCarsModel) {
        // Each image URL goes through Utils.appendSchemaToUrl before Glide loads it. If the load
        // fails, Glide shows the placeholder drawable.
        Glide.with(this)
                .load(Utils.appendSchemaToUrl(hotCarsModel.data.hot_cars_comparison.get(0).image))
                .error(R.drawable.placeholder).into(ivHotCarOne);
        // Index 1 below is valid because the caller requires hot_cars_comparison.size() > 1.
        tvHotCarNameOne.setText(hotCarsModel.data.hot_cars_comparison.get(0).title);
        Glide.with(this)
                .load(Utils.appendSchemaToUrl(hotCarsModel.data.hot_cars_comparison.get(1).image))
                .error(R.drawable.placeholder).into(ivHotCarTwo);
        tvHotCarNameTwo.setText(hotCarsModel.data.hot_cars_comparison.get(1).title);
    }

    @Override
    public void getBrandNewHotCarError(String error) {
        progressDialog.dismiss();
        // The error text from the presenter is not shown; the user always sees the same short
        // toast.
        Toast.makeText(BrandNewComparisonActivity.this, "Fail..."
                , Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_add_compare)
    public void onClickBrandNewCompare() {
        goToChooseBrandAndModelActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check guards the unregister call, so this runs whether or not the
        // activity registered with the default bus.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // The null check keeps teardown from failing if onCreate ended before the presenter was
        // created.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    private void goToChooseBrandAndModelActivity() {
        Intent intent = new Intent(BrandNewComparisonActivity.this, ChooseBrandModelForComparisonActivity.class);
        startActivity(intent);
    }

}
