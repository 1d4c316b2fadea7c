/*
 * Shows the full detail screen for one brand-new car model, identified by a slug from the
 * launching intent or derived from its data URI. onCreate binds the views, starts the presenter
 * and asks it for the model while a progress dialog is shown. The presenter answers through
 * getBrandNewModel or getBrandNewModelError. On success the response is stored in
 * mBrandNewModelData, its specification and label JSON are merged into expandable groups, and
 * setDataToView fills every section from that one object. Button, slide and menu handlers later
 * read the same stored data to build intents for the test-drive, comparison, dealer, financing and
 * PDF screens.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nex3z.flowlayout.FlowLayout;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.AvailableStylesPagerAdapter;
import com.daltevel.mmcarsdb.adapter.BrandNewExpandableAdapter;
import com.daltevel.mmcarsdb.adapter.BrandnewHotDealsRecyclerAdapter;
import com.daltevel.mmcarsdb.adapter.ImagePagerAdapter;
import com.daltevel.mmcarsdb.app.listing.BrandNewAttributeItem;
import com.daltevel.mmcarsdb.models.BrandNewExpandableModel;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModel;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.models.DetailListingHeaderImage;
import com.daltevel.mmcarsdb.mvp.presenters.BrandNewModelDetailPresenter;
import com.daltevel.mmcarsdb.mvp.views.BrandNewModelDetailView;
import com.daltevel.mmcarsdb.ui.kotlin.PdfWebViewActivity;
import com.daltevel.mmcarsdb.util.DividerItemDecoration;
import com.daltevel.mmcarsdb.util.ListViewUtil;
import com.daltevel.mmcarsdb.util.Utils;
import com.daltevel.mmcarsdb.views.BaseRowColItemViewSection;
import com.daltevel.mmcarsdb.views.BrandNewAttributeItemViewSection;
import com.daltevel.mmcarsdb.views.BrandNewItemViewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for its own buttons and as the presenter's BrandNewModelDetailView,
 * so both user input and loaded data flow into this one class.
 */
public class BrandNewModelDetailsActivity extends MMCDBBaseActivity
        implements View.OnClickListener, BrandNewModelDetailView {

    @BindView(R.id.fl_color)
    FlowLayout flColor;

    @BindView(R.id.ll_available_color)
    LinearLayout llAvailableColor;

    @BindView(R.id.elv_attribute)
    ExpandableListView elv_attribute;
    /**
     * Created in initExpandableListView over brandNewExpandableModelArrayList once that list has
     * been filled from the response.
     */
    BrandNewExpandableAdapter expandableListAdapter;

    @BindView(R.id.ll_available_styles)
    LinearLayout ll_available_styles;

    @BindView(R.id.vpg_available_styles)
    ViewPager vpg_available_styles;

    @BindView(R.id.vpg_images)
    ViewPager vpg_images;

    @BindView(R.id.circle_indicator)
    CircleIndicator circleIndicator;

    @BindView(R.id.ll_attribute_item_section)
    LinearLayout ll_attribute_item_section;

    @BindView(R.id.ll_hot_dealer)
    LinearLayout llHotDealer;

    @BindView(R.id.lv_promo)
    RecyclerView lvPromo;

    @BindView(R.id.btn_full_specification)
    Button btn_full_specification;

    @BindView(R.id.img_cover)
    ImageView img_cover;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.btn_call)
    Button btnCall;

    @BindView(R.id.btn_compare)
    Button btnCompare;

    @BindView(R.id.btn_view_dealer)
    Button btnViewDealer;

    @BindView(R.id.tv_starting_price)
    TextView tvStartingPrice;

    @BindView(R.id.tv_bank_pricing)
    TextView tvBankPricing;

    @BindView(R.id.btn_financing)
    Button btnFinancing;

    @BindView(R.id.iv_info)
    ImageView ivInfo;

    /**
     * Set up before the first load because loadBrandNewModelData calls show on it; both presenter
     * callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    /**
     * Built in onCreate with this activity as its view and released in onDestroy; results come
     * back through the BrandNewModelDetailView callbacks below.
     */
    BrandNewModelDetailPresenter presenter;
    private ImagePagerAdapter mImageSlideAdapter;
    /**
     * Stays null until getBrandNewModel runs, so every handler that reads it depends on a
     * successful load having happened first.
     */
    private BrandNewModels.BrandNewModelData mBrandNewModelData;
    private AvailableStylesPagerAdapter mAvailableStylesPagerAdapter;
    ArrayList<DetailListingHeaderImage> detailListingHeaderImages;
    LinearLayoutManager layoutManager;
    BrandnewHotDealsRecyclerAdapter hotDealAdapter;
    /**
     * Filled in pixels by getScreenWidth; width sets the right edge of the group indicator.
     */
    int height, width;
    /**
     * Assembled in getBrandNewModel from the model's dealers and manufacturer name rather than
     * received from the server on its own.
     */
    private BrandNewManufacturers.BrandNewManufacturersData mBrandNewManufacturersData;
    private final String PDF_VIEWER_URL = "https://docs.google.com/gview?url=";
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    private ArrayList<BrandNewModels.BrandNewModelData.Promotions> promotions;
    /**
     * Replaced in getIntentData before the first load; also sent to the comparison screen.
     */
    private String slug = "";
    /**
     * Maps a key, from either a collection or an attribute, to its display text; the LinkedHashMap
     * keeps the JSON order, and a repeated key overwrites its earlier text.
     */
    private LinkedHashMap<String, String> labelMap = new LinkedHashMap<>();
    /**
     * Maps each specification collection key to its attribute-to-value map, keeping the order in
     * which the JSON listed them.
     */
    private LinkedHashMap<String, Map<String, String>> collectionMap = new LinkedHashMap<>();
    /**
     * Holds one group per collection for the expandable adapter; it is appended to and never
     * cleared in this class.
     */
    private ArrayList<BrandNewExpandableModel> brandNewExpandableModelArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before elv_attribute is touched, the presenter
        // must exist and the dialog must be built before loadBrandNewModelData, and the slug must
        // be read before it is sent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_new_model_details);
        ButterKnife.bind(this);
        elv_attribute.setFocusable(false);
        presenter = new BrandNewModelDetailPresenter(this, getApplicationContext());
        presenter.onCreate();
        setUpActionBar(getString(R.string.activity_brand_new_model_details));
        setUpProgressDialog();
        getIntentData();
        loadBrandNewModelData();
        setUpListener();
    }

    private void getIntentData() {
        // A launch from inside the app passes "slug" directly; otherwise the slug is taken from
        // the intent's data string through Utils.getSlug.
        if (getIntent().getStringExtra("slug") != null) {
            slug = getIntent().getStringExtra("slug");
        } else {
            slug = Utils.getSlug(getIntent().getDataString());
        }
    }

    private void loadBrandNewModelData() {
        // The dialog stays up until one of the presenter callbacks dismisses it; it cannot be
        // dismissed by touching outside it.
        progressDialog.show();
        presenter.getBrandNewModelBySlug(slug);
    }

    private void setUpProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The presenter's answer arrives in incrementImpressionBySlug or
     * incrementImpressionBySlugError, and both ignore it.
     */
    private void increment_impression(String modelSlug) {
        presenter.incrementImpressionBySlug(modelSlug);
    }

    /**
     * Flattens specification_collections, a JSON object whose values are themselves objects of
     * attribute to text, into collectionMap; for example {"engine":{"cc":"1500"}} yields key
     * "engine" mapped to {cc=1500}. Gson's getAsJsonObject throws IllegalStateException if any
     * collection value is not an object.
     */
    private void prepareDataForSpecification(BrandNewModel brandNewModel) {
        if (brandNewModel.data.specification_collections != null) {
            JsonObject jsonObject = brandNewModel.data.specification_collections.getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : jsonObject.entrySet()) {
                String specCollectionKey = field.getKey();
                JsonObject specObject = field.getValue().getAsJsonObject();
                Map specCollectionMap = new LinkedHashMap<String, String>();
                for (Map.Entry<String, JsonElement> attrField : specObject.entrySet()) {
                    String attrKe = attrField.getKey();
                    // getAsString needs a primitive, or a one-element array, as the value; any
                    // other kind of element makes Gson throw.
                    String attrValue = attrField.getValue().getAsString();
                    specCollectionMap.put(attrKe, attrValue);
                }
                collectionMap.put(specCollectionKey, specCollectionMap);
            }
        }
    }

    /**
     * Copies the flat label object into labelMap and then builds the groups, so this must run
     * after prepareDataForSpecification has filled collectionMap. With null labels the groups are
     * still built, but they get no title and no attributes.
     */
    private void prepareDataForLabel(JsonElement labels) {
        if (labels != null) {
            JsonObject jsonObject = labels.getAsJsonObject();
            for (Map.Entry<String, JsonElement> label : jsonObject.entrySet()) {
                String key = label.getKey();
                String value = label.getValue().getAsString();
                labelMap.put(key, value);
            }
        }
        prepareDataForExpandableListView();
    }

    private void initAvailableColor() {
        // The empty list is replaced at once by the model's colors, which may be null; only a
        // non-empty list adds swatches.
        ArrayList<BrandNewModels.BrandNewModelData.Colors> availableColors = new ArrayList<>();
        availableColors = mBrandNewModelData.colors;

        if (availableColors != null && availableColors.size() > 0) {
            // Each color's code goes into the same index of a plain array, so three colors give a
            // three-element array in server order for Utils.addColorLayout.
            String[] arrColors = new String[availableColors.size()];
            for (int i = 0; i < availableColors.size(); i++) {
                arrColors[i] = availableColors.get(i).code;
            }
            Utils.addColorLayout(flColor, arrColors, this);
        }

    }


    // Builds one group per specification collection, with its attributes titled by the label map.
    private void prepareDataForExpandableListView() {
        // For each collection, a group title is found by looking the collection key up among the
        // labels, and each attribute is kept only if its key also has a label, which becomes its
        // title.
        Iterator<Map.Entry<String, Map<String, String>>> iterator = collectionMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Map<String, String>> entry = iterator.next();
            BrandNewExpandableModel brandNewExpandableModel = new BrandNewExpandableModel();
            Map<String, String> attrValueMap = new HashMap<>();
            Iterator<Map.Entry<String, String>> iteratorLabel = labelMap.entrySet().iterator();
            // The attribute list is rebuilt on every pass over the labels and assigned to
            // collectioSpec each time, so the group keeps the list from the last pass; every pass
            // builds the same contents.
            while (iteratorLabel.hasNext()) {
                Map.Entry<String, String> entryLabel = iteratorLabel.next();
                ArrayList<BrandNewExpandableModel.BrandNewAttribute> brandNewAttributes = new ArrayList<>();
                // Only the label whose key equals the collection key sets the group title; with no
                // such label the title keeps its default.
                if (entryLabel.getKey().equals(entry.getKey())) {
                    brandNewExpandableModel.label = entryLabel.getValue();
                }
                Iterator<Map.Entry<String, String>> iteratorSpec = entry.getValue().entrySet().iterator();
                while (iteratorSpec.hasNext()) {
                    Map.Entry<String, String> attrValueEntry = iteratorSpec.next();
                    String attrKey = attrValueEntry.getKey();
                    Iterator<Map.Entry<String, String>> iteratorLabelItem = labelMap.entrySet().iterator();
                    while (iteratorLabelItem.hasNext()) {
                        Map.Entry<String, String> entryItemName = iteratorLabelItem.next();
                        // An attribute with no matching label key is dropped, so a collection with
                        // no labelled attributes yields a group with an empty list.
                        if (entryItemName.getKey().equals(attrKey)) {
                            BrandNewExpandableModel.BrandNewAttribute brandNewAttribute = new BrandNewExpandableModel().new BrandNewAttribute();
                            brandNewAttribute.title = entryItemName.getValue();
                            brandNewAttribute.value = attrValueEntry.getValue();
                            brandNewAttributes.add(brandNewAttribute);
                        }
                    }
                }
                brandNewExpandableModel.collectioSpec = brandNewAttributes;
            }

            brandNewExpandableModelArrayList.add(brandNewExpandableModel);
        }

    }

    private void initExpandableListView() {
        // Must run first so that width holds the current display width in pixels for the indicator
        // bounds below.
        getScreenWidth();
        expandableListAdapter = new BrandNewExpandableAdapter(this, brandNewExpandableModelArrayList);
        // The indicator spans from 20 scaled units on the left to 5 scaled units short of the
        // screen's right edge; at density 2.0 on a 1080-pixel screen that is 40 to 1070.
        elv_attribute.setIndicatorBounds(GetDipsFromPixel(20), width - GetDipsFromPixel(5));
        elv_attribute.setAdapter(expandableListAdapter);
        // The height is set from the children once the adapter is attached, and set again after
        // every expand or collapse below, because those change which rows are visible.
        ListViewUtil.setListViewHeightBasedOnChildren(elv_attribute);
        // Keeps only one group expanded at a time.
        elv_attribute.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Remembers the last expanded group for this listener only; it starts at -1 before any
            // group has been expanded.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                ListViewUtil.setListViewHeightBasedOnChildren(elv_attribute);
                // When a different group opens, the previous one is collapsed and the height is
                // measured again; opening the same group again only updates previousGroup.
                if (groupPosition != previousGroup) {
                    elv_attribute.collapseGroup(previousGroup);
                    ListViewUtil.setListViewHeightBasedOnChildren(elv_attribute);
                }
                previousGroup = groupPosition;
            }
        });

        elv_attribute.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                ListViewUtil.setListViewHeightBasedOnChildren(elv_attribute);
            }
        });
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel: 5 at density 1.5 gives 7.5 + 0.5 = 8.
     */
    public int GetDipsFromPixel(float pixels) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pixels * scale + 0.5f);
    }

    private void getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Reads the metrics of the default display in pixels, which include the display's full
        // width rather than this view's width.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
    }

    private void initBrandNewAttributeItemViewSection() {
        // Builds a grid from the attribute items derived from the model, then adds its view to
        // ll_attribute_item_section; every call adds one more grid view.
        BaseRowColItemViewSection brandNewAttributeItemViewSection = new BrandNewAttributeItemViewSection(this, BrandNewAttributeItem.getList(mBrandNewModelData), new BrandNewItemViewBuilder(this, R.layout.brand_new_attribute_item_view));
        // Three items per row, so seven attributes take three rows.
        brandNewAttributeItemViewSection.setColumn(3);
        ll_attribute_item_section.addView(brandNewAttributeItemViewSection.getView());

    }

    private void setTextToDealerButton() {

        btnViewDealer.setText("View Dealers");
    }

    private void initAvailableStylesSlider() {
        ll_available_styles.setVisibility(View.VISIBLE);
        mAvailableStylesPagerAdapter = new AvailableStylesPagerAdapter(this, mBrandNewModelData.styles);
        // The adapter reports which page's button was pressed through getPosition, and that index
        // chooses the style passed on to the test-drive screen.
        mAvailableStylesPagerAdapter.setmButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTestDriveActivity(mAvailableStylesPagerAdapter.getPosition());
            }
        });
        // Tapping a slide itself, not its button, opens that style's specification PDF through
        // mSlideClickListener.
        mAvailableStylesPagerAdapter.setSlideClickListener(mSlideClickListener);
        vpg_available_styles.setAdapter(mAvailableStylesPagerAdapter);
        vpg_available_styles.setClipToPadding(false);
        // A margin of 2 dp, converted to pixels by Utils.dpToPx, separates neighbouring style
        // pages.
        vpg_available_styles.setPageMargin(Utils.dpToPx(2, this));
    }

    private void setAvailableStyleVisibility() {
        // styles must be non-null here; an empty list hides the section and skips building the
        // pager.
        if (mBrandNewModelData.styles.size() > 0) {
            initAvailableStylesSlider();
        } else {
            ll_available_styles.setVisibility(View.GONE);
        }
    }

    private void setAvailableColorVisibility() {
        // Shows the color section for one or more colors and hides it for a null or empty list,
        // matching the condition under which initAvailableColor adds swatches.
        ArrayList<BrandNewModels.BrandNewModelData.Colors> availableColors = new ArrayList<>();
        availableColors = mBrandNewModelData.colors;
        if (!(availableColors == null || availableColors.size() <= 0)) {
            llAvailableColor.setVisibility(View.VISIBLE);
        } else {
            llAvailableColor.setVisibility(View.GONE);
        }
    }

    private void initModelImageSlider() {
        detailListingHeaderImages = new ArrayList<>();

        detailListingHeaderImages = prepareDataForHeaderAdapter(mBrandNewModelData);

        // When the model has no video, panorama or images, the adapter is built through its
        // String[] constructor with a single placeholder entry instead of the header image list.
        if (detailListingHeaderImages.size() == 0) {
            String[] images = {"R.drawable.placeholder"};
            mImageSlideAdapter = new ImagePagerAdapter(getApplicationContext(), mBrandNewModelData.name, images);
        } else {
            mImageSlideAdapter = new ImagePagerAdapter(getApplicationContext(), mBrandNewModelData.name, detailListingHeaderImages);
        }


        vpg_images.setAdapter(mImageSlideAdapter);
        // The indicator is attached after the adapter is set, since it reads its pages from the
        // pager.
        circleIndicator.setViewPager(vpg_images);
    }

    /**
     * Orders the header entries as video first, then panorama, then gallery images; a model with a
     * video, no panorama and two images gives three entries with the video at index 0.
     */
    private ArrayList<DetailListingHeaderImage> prepareDataForHeaderAdapter(BrandNewModels.BrandNewModelData brandNewModelData) {
        ArrayList<DetailListingHeaderImage> headerImages = new ArrayList<>();
        if (!Utils.isEmpty(brandNewModelData.video_url)) {
            DetailListingHeaderImage detailListingHeaderImage = new DetailListingHeaderImage();
            detailListingHeaderImage.isVideo = true;
            // The video entry carries video_id in imageUrl, while video_url is only checked for
            // being non-empty.
            detailListingHeaderImage.imageUrl = brandNewModelData.video_id;
            headerImages.add(detailListingHeaderImage);
        }

        // panorama_image must be non-null; only an empty thumb leaves out the panorama entry.
        if (!Utils.isEmpty(brandNewModelData.panorama_image.thumb)) {
            DetailListingHeaderImage detailListingHeaderImage = new DetailListingHeaderImage();
            detailListingHeaderImage.isPanorama = true;
            detailListingHeaderImage.imageUrl = brandNewModelData.panorama_image.thumb;
            headerImages.add(detailListingHeaderImage);
        }

        if (brandNewModelData.images != null) {
            for (int i = 0; i < brandNewModelData.images.size(); i++) {
                DetailListingHeaderImage detailListingHeaderImage = new DetailListingHeaderImage();
                // A gallery image without a large URL is still added, with an empty URL, so the
                // number of entries always equals the number of images.
                detailListingHeaderImage.imageUrl = brandNewModelData.images.get(i).large != null ? brandNewModelData.images.get(i).large : "";
                headerImages.add(detailListingHeaderImage);
            }
        }

        return headerImages;
    }

    private void setHotDealAdapter() {
        lvPromo.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        lvPromo.setLayoutManager(layoutManager);
        // Each promotion's button opens the test-drive screen through goToTestDriveActivity, with
        // the model's data rather than the promotion's.
        hotDealAdapter = new BrandnewHotDealsRecyclerAdapter(mBrandNewModelData.promotions, this);
        hotDealAdapter.setmButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTestDriveActivity();
            }
        });
        lvPromo.setAdapter(hotDealAdapter);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(lvPromo.getContext(), null);
        lvPromo.addItemDecoration(dividerItemDecoration);
    }


    /**
     * Fills every section from mBrandNewModelData and is called only after the specification and
     * label groups have been built, since initExpandableListView uses them.
     */
    private void setDataToView() {

        setUpActionBar(mBrandNewModelData.name + " " + mBrandNewModelData.year);
        increment_impression(mBrandNewModelData.slug);
        // In the getBrandNewModel path this field has just been assigned, so the header is always
        // filled when the data arrives that way.
        if (mBrandNewManufacturersData != null) {
            setHeaderView();
        }
        initModelImageSlider();
        initBrandNewAttributeItemViewSection();
        initAvailableColor();
        initExpandableListView();
        setTextToDealerButton();
        setAvailableStyleVisibility();
        setAvailableColorVisibility();
        setSpecificationPDFButtonVisibility();
        if (mBrandNewModelData.promotions != null && mBrandNewModelData.promotions.size() > 0) {
            setHotDealAdapter();
        } else {
            llHotDealer.setVisibility(View.GONE);
        }
        tvDescription.setText(mBrandNewModelData.description);
        tvStartingPrice.setText(mBrandNewModelData.price);
        // A price_digit of 0 hides the bank price, the info icon and the financing button
        // together; any other value shows the bank price after a grey bar separator in orange HTML
        // text.
        if (mBrandNewModelData.price_digit == 0) {
            tvBankPricing.setVisibility(View.GONE);
            ivInfo.setVisibility(View.GONE);
            btnFinancing.setVisibility(View.GONE);
        } else {
            tvBankPricing.setText(Html.fromHtml("<font color='#646464'>&nbsp; | </font>" + "<font color='#FE8A19'>" + mBrandNewModelData.getBankPricing() + "</font>"));
        }
    }

    private void setHeaderView() {
        setImgCover();
        tv_name.setText(mBrandNewModelData.car_title);
    }

    @BindView(R.id.tv_description)
    TextView tvDescription;

    private void setImgCover() {
        // cover must be non-null; a null large URL loads the placeholder instead.
        loadImage(img_cover, mBrandNewModelData.cover.large);
    }

    /**
     * Only hides the button, when the URL is null or empty; specification_pdf itself must be
     * non-null.
     */
    private void setSpecificationPDFButtonVisibility() {
        String url = mBrandNewModelData.specification_pdf.url;
        if (url == null || url.equals("")) {
            btn_full_specification.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_full_specification:
                if (mBrandNewModelData.specification_pdf.url != null && !mBrandNewModelData.specification_pdf.url.isEmpty() && mBrandNewModelData.specification_pdf.url.length() > 0) {
                    // The raw PDF URL is appended to the viewer prefix in PDF_VIEWER_URL and shown
                    // inside PdfWebViewActivity.
                    startActivity(PdfWebViewActivity.Companion.newIntent(this, PDF_VIEWER_URL + mBrandNewModelData.specification_pdf.url));
                }
                break;
            case R.id.btn_call:
                // Uses the no-argument overload, which sends the model's own title and cover.
                startTestDriveActivity();
                break;

            case R.id.btn_compare:
                goToComparison();
                break;

            case R.id.btn_view_dealer:
                goToDealerInfo();
                break;

            case R.id.iv_info:
                showAlertDialog();
                break;

            case R.id.btn_financing:
                goToBankPricingActivity();
                break;
        }
    }

    private void loadImage(ImageView imageView, String url) {
        try {
            // A null URL loads the placeholder drawable; otherwise Utils.appendSchemaToUrl
            // prepares the URL first, and the placeholder also appears while loading and on error.
            Glide.with(getApplicationContext())
                    .load(url == null ? (Object) R.drawable.placeholder : (Object) Utils.appendSchemaToUrl(url))
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the load is printed and not rethrown, so the view
            // stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Used by the hot-deal buttons; unlike startTestDriveActivity it sends no has_test_drive
     * extra.
     */
    private void goToTestDriveActivity() {
        Intent intent = new Intent(BrandNewModelDetailsActivity.this, TestDriveActivity.class);
        intent.putExtra("car_title", mBrandNewModelData.car_title);
        intent.putExtra("saleperson", mBrandNewModelData.manufacturer.salesperson);
        intent.putExtra("cover", mBrandNewModelData.cover.large);
        intent.putExtra("modelID", mBrandNewModelData.id);
        startActivity(intent);
    }

    private void goToComparison() {
        Intent intent = new Intent(BrandNewModelDetailsActivity.this, BrandNewComparisonResultActivity.class);
        ArrayList<String> modelId = new ArrayList<>();
        // The comparison screen receives a one-element list holding this model's slug under
        // "data".
        modelId.add(slug);
        intent.putExtra("data", modelId);
        startActivity(intent);
    }

    private void goToDealerInfo() {
        Intent intent = new Intent(this, BrandnewAuthorizedDealerActivity.class);
        // Passes the model's dealers under "dealer" for the authorised-dealer screen.
        intent.putExtra("dealer", mBrandNewModelData.dealers);
        startActivity(intent);
    }

    private void goToBankPricingActivity() {
        Intent intent = new Intent(this, BankPricingActivity.class);
        intent.putExtra("car_title", mBrandNewModelData.car_title);
        intent.putExtra("cover", mBrandNewModelData.cover.large);
        intent.putExtra("modelID", mBrandNewModelData.id);
        intent.putExtra("price", mBrandNewModelData.price);
        // Sends both the display price and its numeric price_digit, along with the currency, for
        // the financing screen.
        intent.putExtra("priceDigit", mBrandNewModelData.price_digit);
        intent.putExtra("currency", mBrandNewModelData.price_currency);
        startActivity(intent);
    }

    private void startTestDriveActivity() {
        Intent intent = new Intent(BrandNewModelDetailsActivity.this, TestDriveActivity.class);
        intent.putExtra("car_title", mBrandNewModelData.car_title);
        intent.putExtra("has_test_drive", mBrandNewModelData.has_test_drive);
        intent.putExtra("saleperson", mBrandNewModelData.manufacturer.salesperson);
        intent.putExtra("cover", mBrandNewModelData.cover.large);
        intent.putExtra("modelID", mBrandNewModelData.id);
        startActivity(intent);
    }

    /**
     * position must be a valid index into styles; the cover extra is the style's first image and
     * is left out when the style has no images.
     */
    private void startTestDriveActivity(int position) {
        Intent intent = new Intent(BrandNewModelDetailsActivity.this, TestDriveActivity.class);
        intent.putExtra("car_title", mBrandNewModelData.styles.get(position).name);
        intent.putExtra("has_test_drive", mBrandNewModelData.has_test_drive);
        intent.putExtra("saleperson", mBrandNewModelData.manufacturer.salesperson);
        if (mBrandNewModelData.styles.get(position).images != null && mBrandNewModelData.styles.get(position).images.size() > 0) {
            intent.putExtra("cover", mBrandNewModelData.styles.get(position).images.get(0).large);
        }
        intent.putExtra("modelID", mBrandNewModelData.id);
        startActivity(intent);
    }

    private void showAlertDialog() {
        // The rate, down payment and term are fixed in this string and are not read from the model
        // data.
        new AlertDialog.Builder(this)
                .setMessage(Html.fromHtml("This car price is calculated based on <font color='#FE8A19'>" + " 10%" + "</font> interest rate with <font color='#FE8A19'>" + "30%" + "</font> down payment for <font color='#FE8A19'>" + "3" + "</font> years"))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus only when this activity is registered with it.
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        // A dialog still showing is dismissed as the activity is destroyed, so Android does not
        // report a leaked window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private void setUpListener() {
        btn_full_specification.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        btnCompare.setOnClickListener(this);
        btnViewDealer.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        btnFinancing.setOnClickListener(this);
    }

    private void setUpActionBar(String title) {
        Utils.setupActionBar(getSupportActionBar(), title);
    }

    private View.OnClickListener mSlideClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each slide's tag must hold its position as text; Integer.parseInt throws
            // NumberFormatException on any other tag.
            int position = Integer.parseInt(v.getTag().toString());
            if (mBrandNewModelData.styles.get(position).specification_pdf.url != null && !mBrandNewModelData.styles.get(position).specification_pdf.url.isEmpty() && mBrandNewModelData.styles.get(position).specification_pdf.url.length() > 0) {
                // Unlike the main PDF button, a style's PDF opens through Utils.openWebLink with
                // the same viewer prefix.
                Utils.openWebLink(BrandNewModelDetailsActivity.this, PDF_VIEWER_URL + mBrandNewModelData.styles.get(position).specification_pdf.url);
            }
        }
    };

    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Used as the retry action of the error snackbar; it shows the dialog again and
            // repeats the request for the same slug.
            loadBrandNewModelData();
        }
    };

    @Override
    public void getBrandNewModel(BrandNewModel brandNewModel) {
        progressDialog.dismiss();
        mBrandNewModelData = brandNewModel.data;

        // manufacturer must be non-null, since its name is used both here and in the manufacturer
        // data below.
        MMCDBApp.track(this, "Brand New, " + mBrandNewModelData.manufacturer.name + ", " + mBrandNewModelData.name);

        mBrandNewManufacturersData = new BrandNewManufacturers().new BrandNewManufacturersData();
        mBrandNewManufacturersData.dealers = mBrandNewModelData.dealers;
        mBrandNewManufacturersData.name = mBrandNewModelData.manufacturer.name;
        prepareDataForSpecification(brandNewModel);
        prepareDataForLabel(brandNewModel.labels);
        setDataToView();
    }

    @Override
    public void getBrandNewModelError(String message) {
        progressDialog.dismiss();
        // The server message is ignored; a fixed string is shown with a retry action that calls
        // loadBrandNewModelData.
        Utils.showSnack(rootLayout, R.string.cant_fetch_data, messageClickListener);
    }

    @Override
    public void incrementImpressionBySlug(JsonElement jsonElement) {

    }

    @Override
    public void incrementImpressionBySlugError(String message) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_listing_view, menu);
        // The shared detail menu keeps share but drops the saved action on this screen.
        menu.removeItem(R.id.action_saved);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                share();
                break;
            default:
                break;
        }
        // Both handled items still fall through to the superclass, so its own handling of the item
        // also runs.
        return super.onOptionsItemSelected(item);
    }

    public void share() {
        MMCDBApp.track_event("brand_new_detail", "share");
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, mBrandNewModelData.url);
            // The subject is the model name followed by the price and " L" in brackets: name "X"
            // with price "30" gives "X (30 L)".
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, mBrandNewModelData.name + " (" + mBrandNewModelData.price + " L)");
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
