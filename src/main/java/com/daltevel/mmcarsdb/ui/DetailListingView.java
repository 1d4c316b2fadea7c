/*
 * Shows one used-car listing and, for the listing's owner, the controls to manage it. onCreate
 * sets up the presenter, the loading dialog and the click listeners, then loadListing decides how
 * the listing is obtained. Either way, displayDetailListing is the one place that stores listing
 * and fills the screen. The follow-up requests it starts (similar models, and for the owner the
 * position and credit balance) come back through the ListingView callbacks. Most listeners read
 * listing when clicked, so they only act after displayDetailListing has run. The saved-cars helper
 * needs both the listing and the options menu item, which arrive in no fixed order.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.DetailListingHeaderImageRecyclerAdapter;
import com.daltevel.mmcarsdb.adapter.NotificationAdapter;
import com.daltevel.mmcarsdb.adapter.SimilarModelPageAdapter;
import com.daltevel.mmcarsdb.custom.views.NonSwipeableViewPager;
import com.daltevel.mmcarsdb.data.ModelsRealm;
import com.daltevel.mmcarsdb.data.Mode;
import com.daltevel.mmcarsdb.data.Report;
import com.daltevel.mmcarsdb.data.ReportRealm;
import com.daltevel.mmcarsdb.models.CreditTransaction;
import com.daltevel.mmcarsdb.models.DetailListingHeaderImage;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.presenters.DetailListingPresenter;
import com.daltevel.mmcarsdb.mvp.views.ListingView;
import com.daltevel.mmcarsdb.util.DashboardUtils;
import com.daltevel.mmcarsdb.util.NotificationHelper;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.SavedCarsUtils;
import com.daltevel.mmcarsdb.util.SellingPrice;
import com.daltevel.mmcarsdb.util.Utils;
import com.daltevel.mmcarsdb.views.AmiResultViewSection;
import com.daltevel.mmcarsdb.views.SellerInfoViewSection;
import com.daltevel.mmcarsdb.views.StatsChartViewSection;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.gson.JsonElement;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The used-car detail screen. The listing comes as "data" (shown at once), or is loaded by
 * "lot_num" (also from notifications, with "from_notification" and "noti_type"), by "slug", or by
 * the last segment of a listing URL. The listing's owner gets the bump/upgrade controls and the
 * stats chart instead of the call button.
 */
public class DetailListingView extends MMCDBBaseActivity implements ListingView {

    TextView tv_desc;
    TextView tv_licence;
    Button tv_lot_no;
    TextView tv_modified_date;
    TextView tv_price;
    Button btn_phone;
    LinearLayout llCallSeller;
    ImageView ivPhone;
    ScrollView scrollView;
    FrameLayout rootLayout;
    TextView tvSoldDate;
    TextView tvReport;
    RelativeLayout rlReport;
    TextView tv_premium_tag;
    LinearLayout bumpLayout;
    TextView tvCurrentPosition;
    TextView tvExpiredDate;
    LinearLayout ll_chart_layout;
    LinearLayout ll_simailar;
    ViewPager vpg_similar_models;
    NonSwipeableViewPager non_swipe_pager;
    RelativeLayout rl_notification;
    ImageView img_close_noti;
    TextView tv_noti_upgrade;
    TextView tv_promotion_message;
    LinearLayout llViewReport;
    RecyclerView rvImagePager;
    TextView tvReadMore;
    LinearLayout llDetailSpec;
    TextView tvInsurance;
    TextView tvUserName;
    RatingBar rbDealerRating;
    TextView tvAddress;
    ImageView imgUser;
    LinearLayout llDealer;
    Button btnBMFDetail;
    TextView tvMilage;
    TextView tvEnginePower;
    TextView tvTransmission;
    TextView tvColor;
    TextView tvFuelType;
    TextView tvYear;
    TextView tvPlateNo;
    TextView tvPlateColor;
    TextView tvTrim;
    TextView tvVin;
    TextView tvSteeringPosition;
    TextView tvNumOwner;
    TextView tvBuildType;
    TextView tvExchangeable;
    Button btnInspectionDetail;
    LinearLayout llBmf;
    RelativeLayout rlDealer;
    TextView tvReadFullDescription;
    TextView tvFullDesc;
    LinearLayout llInsurance;
    TextView carTitle;
    RelativeLayout errorMessageLayout;
    TextView errorMessage;
    RelativeLayout rlDetail;
    RelativeLayout llInventoryFooter;
    TextView tvSeparator;
    RelativeLayout rlBump;
    RelativeLayout rlBumpOption;
    RelativeLayout rlUpgrade;
    RelativeLayout rlUpgradeOption;
    RelativeLayout rlShowListing;
    RelativeLayout rlUpgradeInventory;
    LinearLayout llBumpOption;
    LinearLayout llUpgradeOption;
    LinearLayout llCallSavedAction;
    RelativeLayout rlSold;
    TextView tvSoldLicense;
    TextView tvListingPrice;
    TextView tvSoldPrice;
    TextView tvTrimChip;
    TextView tvInspectionChip;
    TextView tvConditionChip;
    ImageView ivVerified;
    LinearLayout llLocation;
    TextView tvUserAddress;
    LinearLayout llCarCheck;
    TextView tvInspectionPercent;
    ProgressBar pbInspectionPercent;
    ProgressBar pbEnginePercent;
    ProgressBar pbExteriorPercent;
    ProgressBar pbFramePercent;
    ProgressBar pbInteriorPercent;
    TextView tvEnginePercent;
    TextView tvInteriorPercent;
    TextView tvExteriorPercent;
    TextView tvFramePercent;
    TextView tvCarCheckReport;
    TextView tvCertifiedBy;
    TextView tvInspectorDesc;
    TextView tvCkOverallPercent;
    ProgressBar pbCkOverallPercent;
    TextView tvCkbodyFramePercent;
    ProgressBar pbCkbodyFramePercent;
    TextView tvCkEnginePercent;
    ProgressBar pbCkEnginePercent;
    TextView tvCkBrakesPercent;
    ProgressBar pbCkBrakesPercent;
    TextView tvCkInteriorPercent;
    ProgressBar pbCkInteriorPercent;
    TextView tvCkSteeringPercent;
    ProgressBar pbCkSteeringPercent;
    TextView tvCkACPercent;
    ProgressBar pbCkACPercent;
    TextView tvCkElectricalPercent;
    ProgressBar pbCkElectricalPercent;
    TextView tvCkExteriorPercent;
    ProgressBar pbCkExteriorPercent;
    LinearLayout llCkScore;
    TextView tvCkReport;


    private DetailListingPresenter presenter;
    private Listings.ListingsData listing;
    private SellerInfoViewSection sellerInfoViewSection;
    /**
     * Created once by setUpSavedCars and stays null until both listing and savedMenuItem exist;
     * the saved menu action checks it for null.
     */
    private SavedCarsUtils savedCarsUtils;
    private DashboardUtils dashboardUtils;
    /**
     * Set in onCreateOptionsMenu, which may run before or after the listing is shown.
     */
    private MenuItem savedMenuItem;
    /**
     * Shown while a listing is fetched. Both display callbacks and onDestroy dismiss it through
     * hideProgressDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * The wallet balance, loaded for the owner; a bump costing more opens the top-up prompt.
     */
    int creditBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_listing);
        ButterKnife.bind(this);
        Utils.setupActionBar(getSupportActionBar(), getString(R.string.activity_details));

        presenter = new DetailListingPresenter(this, getApplicationContext());
        presenter.onCreate();
        dashboardUtils = new DashboardUtils(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
        progressDialog.setCanceledOnTouchOutside(false);
        // Only lambdas are attached here, and they read listing when clicked, so this can run
        // before any listing exists.
        setUpListener();
        loadListing();
    }

    /**
     * Picks the mode from the extras the callers send. DATA_PROVIDED makes no request, so the
     * listing passed along is shown as it is.
     */
    private void loadListing() {
        Intent intent = getIntent();
        Mode mode = null;
        String object = null;
        // Extras are checked in this order. "data" wins over everything, and the notification flag
        // wins over a plain lot_num even though both read the same extra.
        if (intent.hasExtra("data")) {
            mode = Mode.DATA_PROVIDED;
        } else if (intent.getBooleanExtra(NotificationHelper.FROM_NOTIFICATION, false)) {
            mode = Mode.FROM_NOTIFICATION;
            object = intent.getStringExtra("lot_num");
        } else if (intent.getStringExtra("lot_num") != null) {
            mode = Mode.LOT_NUM_PROVIDED;
            object = intent.getStringExtra("lot_num");
        } else if (intent.getStringExtra("slug") != null) {
            mode = Mode.SLUG_PROVIDED;
            object = intent.getStringExtra("slug");
        } else if (intent.getDataString() != null) {
            mode = Mode.URL_PROVIDED;
            object = intent.getDataString();
        }
        // The presenter is called for every mode, including DATA_PROVIDED and a null mode when no
        // extra matched. With a null mode no dialog is shown.
        presenter.loadDetailListing(mode, object);
        if (mode == Mode.DATA_PROVIDED) {
            // The passed listing is shown right here. The other modes wait for
            // displayDetailListing or displayDetailListingError from the presenter.
            displayDetailListing((Listings.ListingsData) intent.getSerializableExtra("data"));
        } else if (mode != null) {
            progressDialog.show();
        }
    }

    private void setUpListener() {
        // Swaps the short description for the full text and hides the link. Nothing in this class
        // swaps them back.
        tvReadFullDescription.setOnClickListener(v -> {
            tv_desc.setVisibility(View.GONE);
            tvFullDesc.setVisibility(View.VISIBLE);
            tvReadFullDescription.setVisibility(View.GONE);
        });
        // Goes through the seller section, which exists only after displayDetailListing.
        // onRequestPermissionsResult repeats this same call once the permission is granted.
        btn_phone.setOnClickListener(v -> sellerInfoViewSection.callPhone(listing.contact));
        rlReport.setOnClickListener(v -> goToReportListing());
        btnBMFDetail.setOnClickListener(v -> new DetailBMFInfoDialog(this, listing.price).show());
        // The price is passed as a float here, as it is to AmiResultViewSection below.
        tvInsurance.setOnClickListener(v -> new InsuranceMethodDialog(this, (float) listing.price, listing.engine_power).show());
        tvCarCheckReport.setOnClickListener(v -> Utils.openWebLink(this, listing.car_check_report_url));
        tvCkReport.setOnClickListener(v -> Utils.openWebLink(this, listing.car_check_report_url));
        img_close_noti.setOnClickListener(v -> rl_notification.setVisibility(View.GONE));
        tv_noti_upgrade.setOnClickListener(v -> dashboardUtils.showUpgradeDialog(listing.slug));
        rlBump.setOnClickListener(v -> bump());
        rlUpgrade.setOnClickListener(v -> dashboardUtils.showUpgradeDialog(listing.slug));
        rlUpgradeInventory.setOnClickListener(v -> dashboardUtils.showUpgradeDialog(listing.slug));
        rlShowListing.setOnClickListener(v -> dashboardUtils.showListing(listing.id, listing.slug, 0));
        // Both option anchors open the same popup, anchored at the view that was tapped.
        rlBumpOption.setOnClickListener(this::showOptions);
        rlUpgradeOption.setOnClickListener(this::showOptions);
    }

    @Override
    public void displayDetailListing(Listings.ListingsData listings) {
        // Also reached directly from loadListing, where no dialog was shown; hideProgressDialog
        // checks isShowing first.
        hideProgressDialog();
        listing = listings;
        errorMessageLayout.setVisibility(View.GONE);
        // Tracked under the "type" extra. getSimilarModels sets it on its launches, but other
        // starters may leave it null.
        MMCDBApp.track(this, getString(R.string.activity_details), getIntent().getStringExtra("type"));
        presenter.increasementImpression(listing.id);

        setUpHeaderImages();
        showListingInfo();
        showInspection();

        sellerInfoViewSection = new SellerInfoViewSection(this);
        sellerInfoViewSection.setListingData(listing);
        sellerInfoViewSection.setViewDealerVisible(listing.user.is_premium_dealer);
        // The static dealer block is hidden, and the seller section's view is added to llDealer in
        // its place.
        rlDealer.setVisibility(View.GONE);
        llDealer.addView(sellerInfoViewSection.getView());

        AmiResultViewSection amiResultViewSection = new AmiResultViewSection(this);
        amiResultViewSection.setCarValue((float) listing.price);
        amiResultViewSection.setEnginePower(listing.engine_power);
        llInsurance.addView(amiResultViewSection.getView());
        // The BMF block shows only for listings with is_loan_available.
        llBmf.setVisibility(listing.is_loan_available ? View.VISIBLE : View.GONE);

        if (isOwnListing()) {
            showOwnerControls();
        }
        // Similar models and saved-car setup run for every listing, whether or not the user owns
        // it.
        loadSimilarModels();
        setUpSavedCars();
    }

    private void setUpHeaderImages() {
        ArrayList<DetailListingHeaderImage> headerImages = new ArrayList<>();
        // Each photo uses its large URL with a scheme added, and all photos share the listing
        // title.
        for (Listings.ListingImages image : listing.images) {
            DetailListingHeaderImage headerImage = new DetailListingHeaderImage();
            headerImage.imageUrl = Utils.appendSchemaToUrl(image.large);
            headerImage.title = listing.title;
            headerImages.add(headerImage);
        }
        // A panorama photo and an inspection video follow the photos.
        if (listing.inspection != null && !Utils.isEmpty(listing.inspection.panorama)) {
            DetailListingHeaderImage panorama = new DetailListingHeaderImage();
            panorama.isPanorama = true;
            panorama.imageUrl = Utils.appendSchemaToUrl(listing.inspection.panorama);
            headerImages.add(panorama);
        }
        if (listing.inspection != null && !Utils.isEmpty(listing.inspection.video_id)) {
            DetailListingHeaderImage video = new DetailListingHeaderImage();
            video.isVideo = true;
            // The video entry carries the video id rather than a URL in imageUrl; isVideo marks
            // which kind it is.
            video.imageUrl = listing.inspection.video_id;
            headerImages.add(video);
        }
        rvImagePager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper makes the horizontal list settle on one image at a time, like a pager.
        new PagerSnapHelper().attachToRecyclerView(rvImagePager);
        rvImagePager.setAdapter(new DetailListingHeaderImageRecyclerAdapter(this, headerImages));
    }

    private void showListingInfo() {
        carTitle.setText(listing.title);
        tv_price.setText(Utils.formatCarPriceListings(listing.price, this));
        tv_licence.setText(listing.licence_status);
        tv_lot_no.setText(listing.lot_number);
        tv_modified_date.setText(Utils.DateConverter(listing.modified_at));
        tvUserAddress.setText(listing.city + ", " + listing.state);
        tv_desc.setTypeface(Utils.mm(this));
        tv_desc.setText(listing.content);
        tvFullDesc.setTypeface(Utils.mm(this));
        tvFullDesc.setText(listing.content);
        setChip(tvTrimChip, listing.trim);
        setChip(tvConditionChip, listing.condition);
        // An uninspected listing passes null, so setChip hides that chip.
        setChip(tvInspectionChip, listing.has_inspection ? "Inspected" : null);

        // Only one tag is shown. Top spot wins over premium assist, which wins over featured.
        if (listing.is_top_spot_activated) {
            setPremiumTag(R.string.lbl_tag_top_spot_car, R.drawable.ic_topspot);
        } else if (listing.is_premium_assist) {
            setPremiumTag(R.string.lbl_tag_premium_assist_car, R.drawable.ic_verified);
        } else if (listing.is_featured) {
            setPremiumTag(R.string.lbl_tag_featured_car, R.drawable.ic_featured);
        }

        // Sold listings also repeat the listing price next to the sold price inside the sold
        // panel.
        if (listing.is_sold) {
            rlSold.setVisibility(View.VISIBLE);
            // sold_at is parsed by Utils.DateConverter5 and shown relative to now by TimeAgo.
            tvSoldDate.setText("Sold " + TimeAgo.using(Utils.DateConverter5(listing.sold_at).getTime()));
            tvSoldPrice.setText(String.format(getString(R.string.lbl_currency), listing.getSoldPrice()));
            tvSoldLicense.setText(listing.licence_status);
            tvListingPrice.setText(Utils.formatCarPriceListings(listing.price, this));
        }

        tvMilage.setText(listing.mileage + " km");
        tvEnginePower.setText(listing.engine_power + " CC");
        tvTransmission.setText(listing.transmission);
        tvColor.setText(listing.color);
        tvFuelType.setText(listing.fuel_type);
        tvYear.setText(String.valueOf(listing.year));
        tvPlateNo.setText(listing.full_plate_number);
        // Plate colours are 1-based, like the array after its placeholder.
        String[] plateColors = getResources().getStringArray(R.array.color);
        // plate_color 2 shows the array's third entry. 0, negative values or values past the end
        // show "-" instead of indexing out of range.
        tvPlateColor.setText(listing.plate_color > 0 && listing.plate_color < plateColors.length ? plateColors[listing.plate_color] : "-");
        tvTrim.setText(listing.trim);
        tvVin.setText(listing.vin);
        tvSteeringPosition.setText(listing.steering_position_name);
        tvNumOwner.setText(listing.no_of_owners);
        tvBuildType.setText(listing.bulidType);
        tvExchangeable.setText(listing.exchangeable ? "Yes" : "No");
    }

    private void setChip(TextView chip, String text) {
        chip.setText(text);
        // Hides the chip whenever Utils.isEmpty reports the text empty, so a chip is not shown
        // blank.
        chip.setVisibility(Utils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setPremiumTag(int label, int icon) {
        tv_premium_tag.setText(label);
        // The icon goes at the left of the text, and 0 leaves the other three sides without a
        // drawable.
        tv_premium_tag.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        tv_premium_tag.setVisibility(View.VISIBLE);
    }

    /**
     * Inspection scores are out of 5 and shown as percents; car check scores are percents.
     */
    private void showInspection() {
        // The inspection block needs both the flag and the inspection object; the flag alone shows
        // nothing.
        if (listing.has_inspection && listing.inspection != null) {
            llCarCheck.setVisibility(View.VISIBLE);
            if (listing.inspection.inspector != null) {
                tvCertifiedBy.setText(listing.inspection.inspector.name);
            }
            tvInspectorDesc.setText(listing.inspection.inspection);
            Listings.InspectionScore score = listing.inspection.inspection_score;
            if (score != null) {
                // Out-of-5 scores are multiplied by 20, so an engine score of 4.2 becomes 84.0 and
                // shows as 84%.
                setPercent(pbInspectionPercent, tvInspectionPercent, score.overall_rating * 20.0);
                setPercent(pbEnginePercent, tvEnginePercent, score.engine_condition * 20.0);
                setPercent(pbExteriorPercent, tvExteriorPercent, score.exterior_condition * 20.0);
                setPercent(pbFramePercent, tvFramePercent, score.frame_and_suspension * 20.0);
                setPercent(pbInteriorPercent, tvInteriorPercent, score.interior_and_electronic * 20.0);
            }
            llViewReport.setVisibility(listing.car_check_report_url == null ? View.GONE : View.VISIBLE);
        }
        // Car check scores are shown independently of has_inspection, whenever car_check_score is
        // present.
        Listings.CarCheckScore ck = listing.car_check_score;
        if (ck != null) {
            llCkScore.setVisibility(View.VISIBLE);
            setPercent(pbCkOverallPercent, tvCkOverallPercent, ck.overall);
            setPercent(pbCkbodyFramePercent, tvCkbodyFramePercent, ck.body_frame);
            setPercent(pbCkEnginePercent, tvCkEnginePercent, ck.engine_transmission);
            setPercent(pbCkBrakesPercent, tvCkBrakesPercent, ck.brakes);
            setPercent(pbCkInteriorPercent, tvCkInteriorPercent, ck.interior);
            setPercent(pbCkSteeringPercent, tvCkSteeringPercent, ck.suspension_steering);
            setPercent(pbCkACPercent, tvCkACPercent, ck.ac);
            setPercent(pbCkElectricalPercent, tvCkElectricalPercent, ck.electrical);
            setPercent(pbCkExteriorPercent, tvCkExteriorPercent, ck.exterior);
            tvCkReport.setVisibility(listing.car_check_report_url == null ? View.GONE : View.VISIBLE);
        }
    }

    private void setPercent(ProgressBar progressBar, TextView textView, Double percent) {
        // A null score leaves both the bar and the text unchanged. Otherwise 83.5 rounds to 84 for
        // both.
        if (percent != null) {
            progressBar.setProgress((int) Math.round(percent));
            textView.setText(Math.round(percent) + "%");
        }
    }

    private boolean isOwnListing() {
        // Compares the stored id as text with the listing's user_id string, so id 42 matches "42".
        // A logged-out user never counts as the owner.
        return PrefUtils.getInstance(this).isLoggedIn()
                && String.valueOf(PrefUtils.getInstance(this).getID()).equals(listing.user_id);
    }

    /**
     * The owner's footer follows the inventory rows: a visible top spot or a plain car can be
     * upgraded, a visible featured car can be bumped, a hidden car shown again.
     */
    private void showOwnerControls() {
        // The owner gets no call or report buttons, only the management footer.
        llCallSeller.setVisibility(View.GONE);
        rlReport.setVisibility(View.GONE);
        llInventoryFooter.setVisibility(View.VISIBLE);
        // Branch order matters: a visible top spot car that is also featured gets the upgrade row,
        // not bump.
        if (listing.is_top_spot_activated && !listing.is_hidden) {
            llUpgradeOption.setVisibility(View.VISIBLE);
        } else if ((listing.is_featured || listing.is_premium_assist) && !listing.is_hidden && !listing.is_sold) {
            llBumpOption.setVisibility(View.VISIBLE);
            bumpLayout.setVisibility(View.VISIBLE);
            tvExpiredDate.setText("Featured Service Expired at:  " + (listing.featured_expire_at == null ? "Not Available" : Utils.DateConverter4(listing.featured_expire_at)));
            tvExpiredDate.setVisibility(listing.is_premium_assist ? View.GONE : View.VISIBLE);
            // Position and balance are fetched only in this branch, so for other owner listings
            // creditBalance stays 0.
            presenter.loadCarPosition(String.valueOf(listing.id), this);
            presenter.getCreditTransactions(listing.id);
        } else if (listing.is_hidden) {
            llCallSavedAction.setVisibility(View.VISIBLE);
        } else if (!listing.is_sold) {
            llUpgradeOption.setVisibility(View.VISIBLE);
        }

        // A promotion or top-spot notification adds an upgrade banner naming the car.
        String notiType = getIntent().getStringExtra(NotificationHelper.TYPE);
        if (NotificationAdapter.PROMOTIONTYPE.equals(notiType) || NotificationAdapter.TOPSPOTTYPE.equals(notiType)) {
            tv_promotion_message.setText("Upgrade " + listing.title + " to reach more buyers.");
            rl_notification.setVisibility(View.VISIBLE);
        }

        // The stats chart is added for every owner listing, whichever branch ran above.
        ll_chart_layout.addView(new StatsChartViewSection(this, listing.slug).getView());
    }

    private void showOptions(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        // Hidden listings get the hidden menu. The chain below handles ids from both menus, and
        // every click returns true, even for an id that no branch matches.
        popup.getMenuInflater().inflate(listing.is_hidden ? R.menu.dashboard_menu_hidden : R.menu.dashboard_menu_active, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.action_edit_listing) {
                dashboardUtils.editListing(listing);
            } else if (itemId == R.id.action_edit_image) {
                dashboardUtils.editImage(listing.slug, listing.id);
            } else if (itemId == R.id.action_order_image) {
                dashboardUtils.orderImage(listing.slug);
            } else if (itemId == R.id.action_upgrade) {
                dashboardUtils.showUpgradeDialog(listing.slug);
            } else if (itemId == R.id.action_hide) {
                dashboardUtils.hideListing(listing.id, 0);
            } else if (itemId == R.id.action_active) {
                dashboardUtils.showListing(listing.id, listing.slug, 0);
            } else if (itemId == R.id.action_sold) {
                SellingPrice.showSellingPriceDialog(this, listing.id);
            }
            return true;
        });
        popup.show();
    }

    /**
     * A bump price of 0 means it is not known yet: it is fetched and cached first.
     */
    private void bump() {
        // Reads the cached file on every tap, so a price saved earlier skips the network request.
        int bumpPrice = Utils.getBumpPriceAndOtherInfoFromFile(this, "bump_price_and_other_info.json").getData().getBumpPrice();
        if (bumpPrice != 0) {
            bump(bumpPrice);
            return;
        }
        dashboardUtils.getBumpPriceAndOtherInfo(new DashboardUtils.BumpPriceCallback() {
            @Override
            public void onBumpPriceReceived() {
                // On success the price is read again from the same file, not taken from the
                // callback.
                bump(Utils.getBumpPriceAndOtherInfoFromFile(DetailListingView.this, "bump_price_and_other_info.json").getData().getBumpPrice());
            }

            @Override
            public void onError(String errMessage) {
                Toast.makeText(DetailListingView.this, errMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void bump(int bumpPrice) {
        // creditBalance is 0 until getCreditOrderTransactions answers, so an early tap with a
        // positive price opens the top-up prompt. A balance of 3 against a price of 5 prompts; 5
        // against 5 bumps.
        if (creditBalance < bumpPrice) {
            dashboardUtils.topupConfirmDialog(listing, PrefUtils.getInstance(this).getID(), bumpPrice);
        } else {
            dashboardUtils.bumpListing(listing, tvCurrentPosition, bumpPrice, listing.id);
        }
    }

    /**
     * Similar cars are the other listings of the same model, found by the model's name.
     */
    private void loadSimilarModels() {
        Realm realm = Realm.getDefaultInstance();
        // The name is copied out before realm.close, because a Realm object cannot be read after
        // its instance is closed.
        ModelsRealm model = realm.where(ModelsRealm.class).equalTo("id", listing.model_id).findFirst();
        String modelName = model == null ? null : model.getName();
        realm.close();
        // A model missing from the local database hides the section without making any request.
        if (modelName == null) {
            ll_simailar.setVisibility(View.GONE);
        } else {
            presenter.loadSimilarModel(modelName);
        }
    }

    private void goToReportListing() {
        ArrayList<Report> reports = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Report reasons are copied out of Realm, sorted by id, into Report objects so they can
        // still be used after realm.close.
        for (ReportRealm report : realm.where(ReportRealm.class).sort("id").findAll()) {
            reports.add(new Report(report));
        }
        realm.close();
        Intent intent = new Intent(this, ReportListingActivity.class);
        intent.putExtra("data", reports);
        intent.putExtra("ID", listing.id);
        startActivity(intent);
    }

    private void setUpSavedCars() {
        // Called from both displayDetailListing and onCreateOptionsMenu. Whichever runs second
        // creates the helper, and the null check stops a second one being made.
        if (listing != null && savedMenuItem != null && savedCarsUtils == null) {
            savedCarsUtils = new SavedCarsUtils(this, savedMenuItem, listing.id);
        }
    }

    void onClickLotNumToCopy() {
        // Before a listing is shown there is no lot number, so the copy does nothing.
        if (listing == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("copy", listing.lot_number));
        Utils.toastMessage(this, "copied");
    }

    void showDetailSpec() {
        llDetailSpec.setVisibility(View.VISIBLE);
        tvReadMore.setVisibility(View.GONE);
    }

    private void hideProgressDialog() {
        // The isShowing check lets every path call this, whether or not the dialog was shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void displayDetailListingError(String error, String listingId) {
        hideProgressDialog();
        // Only the error text is shown; listing keeps whatever it held, which is null on a first
        // load.
        errorMessage.setText(error);
        errorMessageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getSimilarModels(Listings listings) {
        final List<Listings.ListingsData> similar = new ArrayList<>();
        for (Listings.ListingsData data : listings.data) {
            // The current listing is left out by id, and the section hides if no other listing
            // remains.
            if (data.id != listing.id) {
                similar.add(data);
            }
        }
        if (similar.isEmpty()) {
            ll_simailar.setVisibility(View.GONE);
            return;
        }
        SimilarModelPageAdapter adapter = new SimilarModelPageAdapter(this, similar);
        adapter.setSlideClickListener(v -> {
            Intent intent = new Intent(this, DetailListingView.class);
            // Each slide's tag holds its index as a String, so tag "2" opens the third similar
            // car.
            intent.putExtra("data", similar.get(Integer.parseInt((String) v.getTag())));
            // The "type" extra is what the opened screen's displayDetailListing passes to
            // tracking.
            intent.putExtra("type", getString(R.string.activity_details));
            startActivity(intent);
        });
        vpg_similar_models.setAdapter(adapter);
    }

    @Override
    public void getSimilarModelsError(String error) {
        ll_simailar.setVisibility(View.GONE);
    }

    @Override
    public void getCreditOrderTransactions(CreditTransaction response) {
        // Only the balance is kept from the response; bump(int) compares it with the price.
        creditBalance = response.meta.balance;
    }

    /**
     * A failure leaves creditBalance unchanged, which is 0 if it was never loaded.
     */
    @Override
    public void getCreditOrderTransactionsError(String error) {
    }

    /**
     * The answer maps listing ids to their rank: {"positions": {"12": "3"}}.
     */
    @Override
    public void getCarPosition(JsonElement result) {
        // Looks up this listing's id as a string key. If the key is absent, the position text
        // stays as it was.
        JsonElement position = result.getAsJsonObject().getAsJsonObject("positions").get(String.valueOf(listing.id));
        if (position != null) {
            tvCurrentPosition.setText(position.getAsString());
        }
    }

    /**
     * An error also leaves the position text as it was.
     */
    @Override
    public void getCarPositionError(String error) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_listing_view, menu);
        // The saved item is kept for SavedCarsUtils, and setup is then tried in case the listing
        // is already shown.
        savedMenuItem = menu.findItem(R.id.action_saved);
        setUpSavedCars();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_saved && savedCarsUtils != null) {
            savedCarsUtils.toggleSavedCars(listing.id);
            return true;
        } else if (itemId == R.id.action_share && listing != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Shares the listing URL as plain text, with the title as the subject.
            shareIntent.putExtra(Intent.EXTRA_TEXT, listing.url);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, listing.title);
            startActivity(Intent.createChooser(shareIntent, "Share"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Utils.callPhone asks for CALL_PHONE with code 100; once granted the seller is called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted request with code 100 places the call, and only once the seller section
        // exists. An empty result array, which Android delivers when the request is cancelled,
        // does nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && sellerInfoViewSection != null) {
            sellerInfoViewSection.callPhone(listing.contact);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window, and the presenter is released last.
        hideProgressDialog();
        super.onDestroy();
        presenter.onDestroy();
    }
}
