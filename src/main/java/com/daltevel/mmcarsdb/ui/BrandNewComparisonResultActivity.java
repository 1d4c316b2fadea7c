/*
 * Shows up to a few new car models side by side in a swipeable pager, one card per model, built
 * from one server response per model. Slugs from the launching intent each start a presenter
 * request, and each result arrives in getBrandNewComparison. That method builds collectionMap from
 * the specs, merges labels into labelMap, turns both into expandable sections, then appends one
 * card and rebuilds the adapter. The shared maps are rebuilt per response, so one response must be
 * fully turned into a card before the next is handled. Cards can be removed by tapping them or
 * added through a separate picker screen.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.CarComparisonPagerAdapter;
import com.daltevel.mmcarsdb.custom.views.WrapContentViewPager;
import com.daltevel.mmcarsdb.models.BrandNewCompareModel;
import com.daltevel.mmcarsdb.models.BrandNewExpandableModel;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModel;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.mvp.presenters.BrandNewComparisonPresenter;
import com.daltevel.mmcarsdb.mvp.views.BrandNewComparisonView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BrandNewComparisonResultActivity extends MMCDBBaseActivity implements BrandNewComparisonView {

    /**
     * Request code that onActivityResult matches to recognise the picker screen's result.
     */
    public static final int NEW_CAR_REQ = 100;

    BrandNewComparisonPresenter presenter;
    CarComparisonPagerAdapter carComparisonPagerAdapter;
    ProgressDialog progressDialog;

    @BindView(R.id.vpg_result)
    WrapContentViewPager vpgResult;
    @BindView(R.id.fab_add)
    Button fabAdd;

    private BrandNewModels.BrandNewModelData mBrandNewModelData;
    private BrandNewManufacturers.BrandNewManufacturersData mBrandNewManufacturersData;
    /**
     * Empty until a car is added from the picker, after which a non-empty value makes
     * initPagerAdapter dismiss the dialog as soon as that car arrives.
     */
    String slug = "";

    /**
     * These three maps are shared by all loaded cars. The two spec maps are cleared for each
     * response. labelMap is never cleared: a later response overwrites matching keys and leaves
     * the other keys in place.
     */
    private LinkedHashMap<String, String> labelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, Map<String, String>> collectionMap = new LinkedHashMap<>();
    private LinkedHashMap<String, Map<String, String>> specValueMap = new LinkedHashMap<>();
    /**
     * Replaced with a new list for each response, so each card keeps its own section list and
     * later responses do not alter earlier cards.
     */
    private ArrayList<BrandNewExpandableModel> brandNewExpandableModelArrayList = new ArrayList<>();
    private ArrayList<BrandNewCompareModel> brandNewCompareModels = new ArrayList<>();
    private ArrayList<String> models = new ArrayList<>();

    public BrandNewComparisonResultActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_new_comparison_result);
        ButterKnife.bind(this, this);
        // The presenter must exist before getIntentData, because that call starts requests right
        // away.
        presenter = new BrandNewComparisonPresenter( this, getApplicationContext());
        presenter.onCreate();
        // Created before getIntentData because loadData calls show() on it.
        setUpProgressDialog();

        Utils.setupActionBar(getSupportActionBar(), getString(R.string.activity_brand_new_comparison_result));
        getIntentData();
    }

    private void getIntentData() {
        // The "data" extra must hold the list of slugs; each slug starts one request in
        // loadAllData.
        models = getIntent().getStringArrayListExtra("data");
        loadAllData();
    }

    /**
     * Called after every added or removed card. With three or more cards the add button is hidden.
     * With one card, swiping is blocked and the button's visibility is left as it was. With two
     * cards (or none) the button is shown and swiping is allowed.
     */
    private void initPagerAdapter() {
        if (brandNewCompareModels.size() >= 3) {
            fabAdd.setVisibility(View.GONE);
            vpgResult.setOnTouchListener(new TouchListenerEnable());
        } else {
            if (brandNewCompareModels.size() == 1) {
                vpgResult.setOnTouchListener(new TouchListenerDisable());
            } else {
                fabAdd.setVisibility(View.VISIBLE);
                vpgResult.setOnTouchListener(new TouchListenerEnable());
            }
        }

        // A new adapter is built over the shared card list on each call instead of updating the
        // old one.
        carComparisonPagerAdapter = new CarComparisonPagerAdapter(getApplicationContext(),brandNewCompareModels);
        carComparisonPagerAdapter.setOnItemClickListener(new CarComparisonPagerAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Removing a card reruns this method, so the button and swipe rules follow the new
                // count, e.g. going from 3 to 2 cards shows the add button again.
                brandNewCompareModels.remove(position);
                initPagerAdapter();
            }
        });

        vpgResult.setAdapter(carComparisonPagerAdapter);

        // The dialog closes once there are as many cards as requested slugs, e.g. 2 slugs give 2
        // cards. After an added car the count no longer matches, so a non-empty slug closes it
        // instead.
        if (models.size() >= 0 && brandNewCompareModels.size() == models.size()) {
            progressDialog.dismiss();
        } else if (!slug.equals("")) {
            progressDialog.dismiss();
        }
    }

    private void loadAllData() {
        // Sends every request at once; the cards are added in the order the responses arrive,
        // which may differ from the slug order.
        for (int i = 0; i < models.size(); i++) {
            loadData(models.get(i));
        }
    }

    private void loadData(String slugBrandNew) {
        progressDialog.show();
        presenter.getBrandNewModelInCompare(slugBrandNew);
    }

    /**
     * Builds one section per collection in collectionMap. The section title comes from the
     * labelMap entry whose key equals the collection key. Each spec key that also has a labelMap
     * entry becomes a row titled with that label text; spec keys with no label are left out.
     * Example: labelMap {engine:"Engine", cc:"Displacement"} and collection engine {cc:"1500",
     * hp:"-"} give section "Engine" with the single row Displacement = 1500.
     */
    private void prepareDataForExpandableListView(BrandNewModel brandNewModel){
        brandNewExpandableModelArrayList = new ArrayList<>();
        for (HashMap.Entry<String, Map<String, String>> entry1 : collectionMap.entrySet()) {
            BrandNewExpandableModel brandNewExpandableModel = new BrandNewExpandableModel();
            Map<String, String> collectionSpec = new HashMap<>();
            for (HashMap.Entry<String, String> entry2 : labelMap.entrySet()) {
                // This list depends only on entry1 and labelMap, not on entry2, so each pass
                // rebuilds the same rows and the last one assigned is kept.
                ArrayList<BrandNewExpandableModel.BrandNewAttribute> brandNewAttributes = new ArrayList<>();
                if (entry2.getKey().equals(entry1.getKey())) {
                    brandNewExpandableModel.label = entry2.getValue();
                }
                for (HashMap.Entry<String, String> entry3 : entry1.getValue().entrySet()) {
                    String k3 = entry3.getKey();
                    for (HashMap.Entry<String, String> entry4 : labelMap.entrySet()) {
                        String k4 = entry4.getKey();
                        if (k4.equals(k3)) {
                            BrandNewExpandableModel.BrandNewAttribute brandNewAttribute = new BrandNewExpandableModel().new BrandNewAttribute();
                            brandNewAttribute.title = entry4.getValue();
                            brandNewAttribute.value = entry3.getValue();
                            brandNewAttributes.add(brandNewAttribute);

                        }
                    }
                }
                brandNewExpandableModel.collectioSpec = brandNewAttributes;
            }
            brandNewExpandableModelArrayList.add(brandNewExpandableModel);
        }
        setUpdataToPager(brandNewModel);
    }

    private void prepareDataForLabel(JsonElement labels, BrandNewModel brandNewModel) {
        if (labels != null) {
            JsonObject jsonLabel1 = labels.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonLabel1.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().getAsString();
                // Existing keys are overwritten by the newest response's text.
                labelMap.put(key, value);
            }
        }
        prepareDataForExpandableListView(brandNewModel);
    }

    /**
     * Builds collectionMap from specification_collections (category to key to value) and
     * spec_categories (category to ordered key list). Each category keeps its listed keys in list
     * order. A key with no value gets "-". Example: specs {engine:{cc:"1500"}} with categories
     * {engine:["cc","hp"]} give engine {cc:"1500", hp:"-"}.
     */
    private void prepareDataForSpecification(BrandNewModel brandNewModel) {
        JsonElement specifications = brandNewModel.data.specification_collections;
        JsonElement spec_categories = brandNewModel.spec_categories;
        // Both maps are cleared so that one car's specs never show up on the next car's card.
        specValueMap.clear();
        collectionMap.clear();
        if (specifications != null) {
            JsonObject jsonSpecifications = specifications.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry1 : jsonSpecifications.entrySet()) {
                String key1 = entry1.getKey();
                JsonObject jsonSpecificationsDetail = entry1.getValue().getAsJsonObject();
                LinkedHashMap<String, String> specificationsMap = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry2 : jsonSpecificationsDetail.entrySet()) {
                    String key2 = entry2.getKey();
                    String value2 = entry2.getValue().getAsString();
                    specificationsMap.put(key2, value2);
                }
                specValueMap.put(key1, specificationsMap);
            }
        }

        if (spec_categories != null) {
            JsonObject jsonSpecCategories = spec_categories.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry1 : jsonSpecCategories.entrySet()) {
                String key1 = entry1.getKey();
                JsonArray jsonSpecCategoriesDetail = entry1.getValue().getAsJsonArray();
                // A category with no matching spec collection gives null here, so each of its keys
                // is filled with "-".
                Map<String, String> referenceMap = specValueMap.get(key1);
                LinkedHashMap<String, String> referenceMapClone = new LinkedHashMap<>();
                for (int i = 0; i < jsonSpecCategoriesDetail.size(); i++) {
                    if(referenceMap!=null && referenceMap.get(jsonSpecCategoriesDetail.get(i).getAsString()) !=null) {
                        referenceMapClone.put(jsonSpecCategoriesDetail.get(i).getAsString(),
                                String.valueOf(referenceMap.get(jsonSpecCategoriesDetail.get(i).getAsString())));
                    }else{
                        referenceMapClone.put(jsonSpecCategoriesDetail.get(i).getAsString(), "-");
                    }
                }
                collectionMap.put(key1, referenceMapClone);
            }
        }
    }

    private void setUpProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
        // Touching outside the dialog does not close it; only the dismiss calls in this class
        // close it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void setUpdataToPager(BrandNewModel brandNewModel) {
        BrandNewCompareModel brandNewCompareModel = new BrandNewCompareModel();
        brandNewCompareModel.name = brandNewModel.data.name;
        brandNewCompareModel.price = brandNewModel.data.price;
        // %d needs engine_power to hold a whole number. For example, 150 with "hp" gives "150 hp".
        brandNewCompareModel.engine_power = String.format(Locale.getDefault(), "%d %s", brandNewModel.data.engine_power, brandNewModel.data.engine_power_type);
        brandNewCompareModel.transmission = brandNewModel.data.meta.transmission;
        brandNewCompareModel.fuel_type = brandNewModel.data.meta.fuel_type;
        brandNewCompareModel.feature_image = brandNewModel.data.feature_image;
        // Stores the list built for this response, which the next response replaces with a new
        // list rather than changing.
        brandNewCompareModel.brandNewExpandableModelArrayList = brandNewExpandableModelArrayList;
        brandNewCompareModels.add(brandNewCompareModel);
        initPagerAdapter();
    }

    @Override
    public void getBrandNewComparison(BrandNewModel brandNewModel) {
        // Runs in a fixed order: specs fill collectionMap first, then the label step merges
        // labels, builds the sections and adds the card.
        mBrandNewModelData = brandNewModel.data;
        mBrandNewManufacturersData = new BrandNewManufacturers().new BrandNewManufacturersData();
        mBrandNewManufacturersData.dealers = mBrandNewModelData.dealers;
        mBrandNewManufacturersData.name = mBrandNewModelData.manufacturer.name;
        prepareDataForSpecification(brandNewModel);
        prepareDataForLabel(brandNewModel.labels, brandNewModel);
    }

    @Override
    public void getBrandNewComparisonError(String message) {
        // Only the dialog is closed; the failed slug gets no card and the message is not shown.
        progressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == BrandNewComparisonResultActivity.NEW_CAR_REQ) {
            // The picker returns the chosen model under "newslug", and loading it adds one more
            // card.
            slug = data.getStringExtra("newslug");
            loadData(slug);

        }
    }

    @OnClick(R.id.fab_add)
    public void onClickFabAddButton() {
        Intent intent = new Intent(this, ChooseBrandModelForComparisonActivity.class);
        // The "addCar" type value is passed to the picker screen, which starts in its add-a-car
        // mode.
        intent.putExtra("type", "addCar");
        startActivityForResult(intent, NEW_CAR_REQ);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Dismissing here keeps the dialog from staying attached to the window of a destroyed
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MMCDBApp.track(this, getResources().getString(R.string.activity_brand_new_comparison_result));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returning true uses up every touch, so the pager cannot be swiped while only one card is
     * shown.
     */
    public class TouchListenerDisable implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    /**
     * Returning false passes touches on to the pager's own handling, so swiping works as usual.
     */
    public class TouchListenerEnable implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }
}
