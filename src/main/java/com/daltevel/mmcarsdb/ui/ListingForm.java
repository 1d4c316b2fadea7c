/*
 * Runs a three-step paged form that creates a new used-car listing or edits an existing one, then
 * sends the user on to payment, to an up-selling screen or back to the caller. The launching
 * intent picks the mode. A serialized listing under "data" is used directly, a "lot_num" is first
 * fetched through the presenter, and neither means a blank listing. Pages one and two fill one
 * shared create-listing object, which is uploaded only after the image-limit request has
 * succeeded. Presenter callbacks then move the pager on, repaint the step indicator and dismiss
 * the progress dialog.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.SellYourCarPagerAdapter;
import com.daltevel.mmcarsdb.custom.views.NonSwipeableViewPager;
import com.daltevel.mmcarsdb.events.SellYourCarEvent;
import com.daltevel.mmcarsdb.models.ImageOrderObject;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.models.UsedCarListings;
import com.daltevel.mmcarsdb.mvp.presenters.ListingFormPresenter;
import com.daltevel.mmcarsdb.mvp.views.ListingFormView;
import com.daltevel.mmcarsdb.service.ImageService;
import com.daltevel.mmcarsdb.util.Utils;
import com.sjd.multipleimageselect.models.Image;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the pages' data listener and the presenter's view. Pager position 0, 1 or 2 decides
 * how Next, Back, onDataPass and the step indicator behave.
 */
public class ListingForm extends MMCDBBaseActivity implements FragmentChangeListener, ListingFormView {

    @BindView(R.id.rootLayout) RelativeLayout rootLayout;
    @BindView(R.id.tv_step1) TextView tvStep1;
    @BindView(R.id.tv_step2) TextView tvStep2;
    @BindView(R.id.tv_step3) TextView tvStep3;

    @BindView(R.id.btn_pre) Button btn_pre;
    @BindView(R.id.btn_next) Button btn_next;
    @BindView(R.id.view_pager) NonSwipeableViewPager viewPager;
    SellYourCarPagerAdapter adapter;

    String slug = null;

    /**
     * Starts at 9 and is replaced by the "limit" value from the image-number response.
     */
    private int max_count = 9;
    /**
     * Gates the text upload in prepareTextToSend. It becomes true only when getImageNumber
     * succeeds and stays false after an error.
     */
    private boolean isImageCallFinished = false;
    private FirebaseCrashlytics crashlytics;

    /**
     * Taken from the create response and forwarded unchanged to the up-selling screen together
     * with message.
     */
    private String published = "";
    private String message = "";

    ProgressDialog progressDialog;
    Realm realm;
    private Context mContext;


    /**
     * Chosen once in onCreate by determineMode and never changed afterwards.
     */
    private enum Mode {
        DATA_PROVIDED,
        LOT_NUM_PROVIDED,
        NEW_LISTING
    }

    private Mode mode;
    /**
     * Stays null for a new listing. Once non-null, uploadText sends an update instead of a create.
     */
    Listings.ListingsData listingObj = null;
    private UsedCarListings listingsToUpload = new UsedCarListings();
    /**
     * Inner instance tied to listingsToUpload. It becomes listingsToUpload.car_listing only in
     * setPageTwoData, so uploadNewData needs page two to have been submitted first.
     */
    UsedCarListings.CreateListing createListingObj = listingsToUpload.new CreateListing();

    /**
     * Set by initFragment and reassigned by the adapter's instantiateItem when the pager hands
     * back restored fragments.
     */
    FirstListingForm pageOne;
    SecondListingForm pageTwo;
    ImageUploadFragment pageThree;

    ArrayList<Image> imageList;


    ListingFormPresenter listingFormPresenter;
    private DashboardFragment.CarType carType;
    /**
     * Id from the latest create or update response. orderImage needs it, so image ordering only
     * works after one of those responses.
     */
    private int listingID;
    String title = "";
    /**
     * When true, a successful image-limit response goes straight on to uploadText, and an error
     * dismisses the progress dialog.
     */
    boolean willResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_your_car);
        mContext = getApplicationContext();
        realm = Realm.getDefaultInstance();
        // Views must be bound before determineMode and initData, because the lot-number path may
        // show a snackbar on rootLayout.
        ButterKnife.bind(this);
        initializeFirebase();

        // The presenter is created before initData because the lot-number mode calls it from
        // there.
        listingFormPresenter = new ListingFormPresenter(this, getApplicationContext());
        listingFormPresenter.onCreate();

        determineMode();
        setActivityTitle();
        initData();

        setupProgressDialog();

        // Requests the image limit early and without a dialog, so that isImageCallFinished is
        // usually already true by the time page two is submitted.
        checkImageUploadStatus(false);
    }

    /**
     * When both extras are present, "data" wins over "lot_num".
     */
    private void determineMode() {
        if (isDataProvided()) {
            mode = Mode.DATA_PROVIDED;
        } else if (isLotNumProvided()) {
            mode = Mode.LOT_NUM_PROVIDED;
        } else {
            mode = Mode.NEW_LISTING;
        }
    }

    private boolean isDataProvided() {
        return getIntent().getSerializableExtra("data") != null;
    }

    private boolean isLotNumProvided() {
        return getIntent().getStringExtra("lot_num") != null;
    }

    private void initData() {
        // Read in every mode. It is passed to the page fragments in edit modes and chooses the
        // route after a new listing is finished.
        carType = (DashboardFragment.CarType) getIntent().getSerializableExtra("is_premium");

        if (mode == Mode.DATA_PROVIDED) {
            listingObj = (Listings.ListingsData) getIntent().getSerializableExtra("data");
            // With data in hand, the pager can be built at once.
            initPager();
        } else if (mode == Mode.LOT_NUM_PROVIDED) {
            String lotNumber = getIntent().getStringExtra("lot_num");
            // In this mode the pager is built only in getListing, after the fetch succeeds. If the
            // device is offline or the fetch fails, no pages are ever created; a snackbar says so.
            fetchListing(lotNumber);
        } else {
            initPager();
        }
    }

    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Offline, only a snackbar is shown and nothing retries the fetch later.
     */
    private void fetchListing(String lotNumber) {
        if (Utils.isOnline(mContext)) {
            showProgressDialog(getString(R.string.label_loading));
            listingFormPresenter.getListing(lotNumber);
        } else {
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
        }
    }

    private void initializeFirebase() {
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    private void setActivityTitle() {
        // Only a brand-new listing gets the sell title; both edit modes use the edit title.
        title = mode == Mode.NEW_LISTING
                ? getString(R.string.activity_sell_your_car)
                : getString(R.string.activity_edit_listing);
        Utils.setupActionBar(getSupportActionBar(), title);
    }

    /**
     * Passing true shows the dialog first so that getImageNumber or getImageNumberError can
     * continue or close it.
     */
    public void checkImageUploadStatus(boolean willResume) {
        this.willResume = willResume;
        if (willResume) progressDialog.show();
        listingFormPresenter.getImageNumber();
    }


    /**
     * Pages are added in a fixed order, 0, 1, 2, and the position checks elsewhere rely on that
     * order. In the lot-number mode this runs only from getListing.
     */
    public void initPager() {

        initFragment();

        adapter = new SellYourCarPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reuses restored fragments, so keep the fields on them.
                Object item = super.instantiateItem(container, position);
                if (item instanceof FirstListingForm) {
                    pageOne = (FirstListingForm) item;
                } else if (item instanceof SecondListingForm) {
                    pageTwo = (SecondListingForm) item;
                } else if (item instanceof ImageUploadFragment) {
                    pageThree = (ImageUploadFragment) item;
                }
                return item;
            }
        };

        adapter.addFragment(pageOne);
        adapter.addFragment(pageTwo);
        adapter.addFragment(pageThree);

        viewPager.setAdapter(adapter);

        updateStepIndicator();
    }

    /**
     * In both edit modes listingObj must already be set, because page three reads listingObj.slug.
     * For example, with a "data" extra it comes from the intent, and with a lot number from
     * getListing.
     */
    private void initFragment() {

        pageOne = (mode == Mode.NEW_LISTING) ? FirstListingForm.newInstance() : FirstListingForm.newInstance(carType, listingObj);

        pageTwo = (mode == Mode.NEW_LISTING) ? SecondListingForm.newInstance() : SecondListingForm.newInstance(carType, listingObj);

        pageThree = (mode == Mode.NEW_LISTING) ? ImageUploadFragment.newInstance() : ImageUploadFragment.newInstance(listingObj.slug);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering an activity that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (listingFormPresenter != null) listingFormPresenter.onDestroy();
    }


    /**
     * Branches on the current pager position. Position 0 stores page one's fields and moves to
     * page 1. Position 1 stores page two's fields and starts the upload. Position 2 finishes the
     * flow.
     */
    @Override
    public void onDataPass(UsedCarListings listings, ImageOrderObject imageOrderObject) {
        if (viewPager.getCurrentItem() == 0) {
            setPageOneData(listings);
            viewPager.setCurrentItem(1);
            updateStepIndicator();
            btn_pre.setVisibility(View.VISIBLE);
        } else if (viewPager.getCurrentItem() == 1) {
            setPageTwoData(listings);
            // The pager does not move here; createList or updateList moves it to page 2 once the
            // server replies.
            prepareTextToSend();
        } else if (viewPager.getCurrentItem() == 2) {

            // The image order is sent only when the page supplied one, using the id from the
            // earlier create or update response.
            if (imageOrderObject != null)
                listingFormPresenter.orderImage(listingID, imageOrderObject);

            // new listing goes on to payment or up-selling, otherwise the updated slug is sent back
            if (mode == Mode.NEW_LISTING) {
                switch (carType) {
                    // Both paid types go to payment, FREE goes to up-selling, and any other value
                    // leaves the activity open.
                    case TOP_SPOT:
                        goToOrder();
                        break;
                    case FEATURED_CAR:
                        goToOrder();
                        break;
                    case FREE:
                        showUpSellingScreen();
                        break;
                    default:
                        break;
                }

            } else {
                sendBackUpdateData(slug);
            }
        }
    }

    /**
     * Copies page one's fields into the shared object, so submitting page one again overwrites the
     * earlier values.
     */
    private void setPageOneData(UsedCarListings listings) {
        createListingObj.manufacturer_id = listings.car_listing.manufacturer_id;
        createListingObj.model_id = listings.car_listing.model_id;
        createListingObj.year = listings.car_listing.year;
        createListingObj.build_type_id = listings.car_listing.build_type_id;
        createListingObj.price = listings.car_listing.price;

        createListingObj.mileage = listings.car_listing.mileage;
        createListingObj.engine_power = listings.car_listing.engine_power;
        createListingObj.licence_status = listings.car_listing.licence_status;
        createListingObj.plate_number = listings.car_listing.plate_number;
        createListingObj.plate_division_id = listings.car_listing.plate_division_id;
        createListingObj.plate_color = listings.car_listing.plate_color;
        createListingObj.is_sati = listings.car_listing.is_sati;
        createListingObj.trim = listings.car_listing.trim;
        createListingObj.condition = listings.car_listing.condition;
    }

    private void setPageTwoData(UsedCarListings listings) {

        createListingObj.steering_position = listings.car_listing.steering_position;
        createListingObj.transmission = listings.car_listing.transmission;
        createListingObj.fuel_type = listings.car_listing.fuel_type;
        createListingObj.color = listings.car_listing.color;
        createListingObj.township_id = listings.car_listing.township_id;
        createListingObj.number_of_owners = listings.car_listing.number_of_owners;
        createListingObj.description = listings.car_listing.description;
        createListingObj.vin = listings.car_listing.vin;
        createListingObj.share_car_info = listings.car_listing.share_car_info;

        // Attaching the object here is what makes listingsToUpload ready for createList or
        // updateListing.
        listingsToUpload.car_listing = createListingObj;
    }

    /**
     * Back only works from page 1. Page 0 has nowhere to go, and the button is hidden on page 2
     * after the upload.
     */
    @OnClick(R.id.btn_pre)
    public void clickOnPreviousButton() {
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
            btn_pre.setVisibility(View.GONE);
            updateStepIndicator();
        }
    }

    /**
     * Posts an event specific to the current position. The reply is handled in onDataPass, which
     * branches on that same position.
     */
    @OnClick(R.id.btn_next)
    public void clickOnNextButton() {
        if (viewPager.getCurrentItem() == 0) {
            EventBus.getDefault().post(new SellYourCarEvent.ChangeToFirstListingForm());
        } else if (viewPager.getCurrentItem() == 1) {
            EventBus.getDefault().post(new SellYourCarEvent.ChangeToSecondListingForm());
        } else if (viewPager.getCurrentItem() == 2) {
            EventBus.getDefault().post(new SellYourCarEvent.ChangeToImageUploadActivity());
        }

    }

    /**
     * Offline, nothing happens. If the image-limit call has not succeeded, a snackbar offers a
     * retry that calls checkImageUploadStatus(true), which uploads as soon as the limit arrives.
     */
    private void prepareTextToSend() {
        if (Utils.isOnline(mContext)) {
            if (isImageCallFinished) {
                uploadText();
            } else
                Utils.showSnack(rootLayout, R.string.label_conn_retry, onMessageClickListener);
        }
    }

    View.OnClickListener onMessageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkImageUploadStatus(true);
        }
    };

    /**
     * For example, an activity opened with a "data" extra has a non-null listingObj and so calls
     * updateListing, while a blank form calls createList.
     */
    private void uploadText() {
        showProgressDialog(getString(R.string.label_uploading_data));

        if (listingObj != null) uploadUpdateData();
        else uploadNewData();

    }

    /**
     * Reads "published", "message" and the nested used_car_listing's "slug" and "id". A missing
     * key makes the Gson getters throw. "published" is compared as the string "true".
     */
    @Override
    public void createList(JsonElement response) {
        progressDialog.dismiss();

        JsonObject responseObject = response.getAsJsonObject();
        JsonObject listingObject = responseObject.getAsJsonObject("used_car_listing");

        published = responseObject.get("published").getAsString();
        message = responseObject.get("message").getAsString();

        slug = listingObject.get("slug").getAsString();
        listingID = listingObject.get("id").getAsInt();
        hideKeyBoard();


        // Gives page three the new slug so that images attach to the listing just created.
        pageThree.reloadAndUpdateData(slug);
        viewPager.setCurrentItem(2);

        // updateStepIndicator below sees page 2 and sets this label to "Finish", so "Upload" does not
        // remain.
        btn_next.setText("Upload");
        btn_pre.setVisibility(View.GONE);

        updateStepIndicator();

        recordGTMEvent();

        // The success toast needs the exact text "true"; any other value shows the server's
        // message instead.
        if (published.equals("true"))
            Utils.toastMessage(this, "upload successfully!");
        else
            Utils.toastMessage(this, message);

    }


    /**
     * Same page handling as createList, but page three is not reloaded because in edit modes it
     * was created with the listing's slug. Nothing is tracked and no toast is shown.
     */
    @Override
    public void updateList(JsonElement response) {
        progressDialog.dismiss();

        JsonObject responseObject = response.getAsJsonObject();
        JsonObject listingObject = responseObject.getAsJsonObject("used_car_listing");

        slug = listingObject.get("slug").getAsString();
        listingID = listingObject.get("id").getAsInt();
        hideKeyBoard();

        viewPager.setCurrentItem(2);

        btn_next.setText("Upload");
        btn_pre.setVisibility(View.GONE);

        updateStepIndicator();


    }

    /**
     * Only reports success; the response body is not read.
     */
    @Override
    public void orderImage(JsonElement response) {

        Toast.makeText(this, "Upload successfully", Toast.LENGTH_SHORT).show();
    }


    /**
     * FEATURED_CAR and TOP_SPOT each set their own flag, and FREE sets neither. This dereferences
     * car_listing, which setPageTwoData assigns.
     */
    private void uploadNewData() {
        if (carType == DashboardFragment.CarType.FEATURED_CAR) {
            listingsToUpload.car_listing.choose_featured = true;
        } else if (carType == DashboardFragment.CarType.TOP_SPOT) {
            listingsToUpload.car_listing.choose_top_spot = true;
        }
        listingFormPresenter.createList(listingsToUpload);

    }

    private void uploadUpdateData() {
        // Updates by the loaded listing's id with the same payload built for a new listing.
        listingFormPresenter.updateListing(listingObj.id, listingsToUpload);
    }

    /**
     * Back always asks for confirmation. Choosing Ok finishes without setting a result.
     */
    @Override
    public void onBackPressed() {
        showAlertDialog();
    }

    private void showAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage("Are you sure you want to leave")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ListingForm.this.finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The toolbar's home arrow goes through the same confirmation; other items fall through to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                showAlertDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Position n highlights steps 1 to n+1. For example, position 1 colours steps 1 and 2 and
     * leaves step 3 in the hint colour.
     */
    private void updateStepIndicator() {
        int pager_position = viewPager.getCurrentItem();
        if (pager_position == 0) {
            enableStep1Indicator();
        } else if (pager_position == 1) {
            enableStep1and2Indicator();
        } else if (pager_position == 2) {
            enableAllStepsIndicator();
        }
    }

    private void enableStep1Indicator() {
        setTextColor(tvStep1, R.color.white);
        setTextColor(tvStep2, R.color.hint_color);
        setTextColor(tvStep3, R.color.hint_color);

        setBackgroundColor(tvStep1, R.color.mmcdb);
        setBackgroundColor(tvStep2, R.color.border_color);
        setBackgroundColor(tvStep3, R.color.border_color);
    }

    private void enableStep1and2Indicator() {
        setTextColor(tvStep1, R.color.white);
        setTextColor(tvStep2, R.color.white);
        setTextColor(tvStep3, R.color.hint_color);

        setBackgroundColor(tvStep1, R.color.mmcdb);
        setBackgroundColor(tvStep2, R.color.mmcdb);
        setBackgroundColor(tvStep3, R.color.border_color);
    }

    private void enableAllStepsIndicator() {
        setTextColor(tvStep1, R.color.white);
        setTextColor(tvStep2, R.color.white);
        setTextColor(tvStep3, R.color.white);
        // Reaching page 2 relabels Next as Finish; pressing it then posts the image-upload event.
        btn_next.setText("Finish");

        setBackgroundColor(tvStep1, R.color.mmcdb);
        setBackgroundColor(tvStep2, R.color.mmcdb);
        setBackgroundColor(tvStep3, R.color.mmcdb);
    }

    /**
     * Resolves a colour resource before applying it. The background is set as a tint list so the
     * view's shape drawable is kept.
     */
    private void setTextColor(TextView stepView, int colorRes) {
        stepView.setTextColor(getResources().getColor(colorRes));
    }

    private void setBackgroundColor(TextView stepView, int colorRes) {
        stepView.setBackgroundTintList(getResources().getColorStateList(colorRes));
    }

    /**
     * An IOException while reading the error body is only printed. The HTTP message is still
     * logged to Crashlytics.
     */
    @Override
    public void createListError(HttpException e) {
        progressDialog.dismiss();
        try {
            showError(e);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        crashlytics.log(e.getMessage());
    }


    @Override
    public void updateListError(HttpException e) {
        progressDialog.dismiss();
        try {
            showError(e);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        crashlytics.log(e.getMessage());
    }

    @Override
    public void orderImageError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deletePhoto(JsonElement response) {
    }

    @Override
    public void deletePhotoError(String message) {

    }


    /**
     * Stores the server's "limit". The text upload continues on its own only when the call came
     * from the retry action.
     */
    @Override
    public void getImageNumber(JsonElement json) {
        max_count = json.getAsJsonObject().get("limit").getAsInt();
        isImageCallFinished = true;
        if (willResume) uploadText();
    }

    /**
     * isImageCallFinished stays false, so the next submit of page two shows the retry snackbar
     * again.
     */
    @Override
    public void getImageNumberError(String message) {
        if (willResume) progressDialog.dismiss();
    }

    /**
     * Only status 422 is parsed; every other code toasts the exception message. Reading
     * errorBody().string() consumes the body, so it can be read just once.
     */
    private void showError(HttpException e) throws IOException {
        progressDialog.dismiss();
        if (e.code() == 422) {
            String jsonString = e.response().errorBody().string();
            ReturnObject errorObject = Utils.convertToJava(jsonString);
            String errorMessages = "";

            // Each field with an error adds one line. For example, errors on price and plate
            // number give two lines, and the description line ends without a newline.
            if (errorObject.errors.getPlate_number() != null)
                errorMessages += "Plate number cannot be blank!\n";

            if (errorObject.errors.getEngine_power() != null)
                errorMessages += "Engine Power cannot be blank!\n";

            if (errorObject.errors.getPrice() != null)
                errorMessages += "Price cannot be blank!\n";

            if (errorObject.errors.getDescription() != null)
                errorMessages += "Unsupported characters in description included";

            // When no known field matched, the raw JSON body is shown instead.
            if (errorMessages.isEmpty())
                Utils.showToastError(mContext, jsonString, true, 3);
            else
                Toast.makeText(mContext, errorMessages, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MMCDBApp.track(this, getString(R.string.activity_sell_your_car));
    }

    /**
     * This is the only point where the lot-number mode builds its pager, and only after listingObj
     * is set, which initFragment requires.
     */
    @Override
    public void getListing(Listings.ListingsData listingObj) {
        hideProgressDialog();
        this.listingObj = listingObj;
        initPager();
    }

    /**
     * The pager stays empty and the user has to leave the screen.
     */
    @Override
    public void getListingError(String message) {
        hideProgressDialog();
        Utils.showSnack(rootLayout, R.string.cant_fetch_data);
    }

    @Override
    public void getListingBySlug(Listings.ListingsData listingObj) {

    }

    @Override
    public void getListingBySlugError(String message) {

    }

    /**
     * Does nothing while the dialog is already showing, so a second call does not change its
     * message. Exceptions from showing are recorded instead of crashing.
     */
    private void showProgressDialog(String message) {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        } catch (IllegalArgumentException ie) {
            crashlytics.recordException(ie);
        } catch (Exception e) {
            crashlytics.recordException(e);
        }
    }

    /**
     * Dismisses only a visible dialog and records any exception instead of throwing it.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ie) {
            crashlytics.recordException(ie);
        } catch (Exception e) {
            crashlytics.recordException(e);
        }
    }

    private void recordGTMEvent() {
        MMCDBApp.track_event("on_boarding", "listing_creation", "user_created_listing");
    }

    /**
     * Hides the soft keyboard only when a focused view with a window token exists.
     */
    public void hideKeyBoard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 1002 with RESULT_OK, the returned listing replaces listingObj and its slug
        // is sent back to the caller. With null data the old listingObj and slug are kept.
        if (resultCode == RESULT_OK && requestCode == 1002) {

            updateListingData(data);
            sendBackUpdateData(listingObj.slug);
        }

    }

    /**
     * The returned listing's slug is overwritten with this activity's slug, which the latest
     * create or update response set.
     */
    private void updateListingData(Intent data) {
        if (data != null) {
            listingObj = (Listings.ListingsData) data.getSerializableExtra("data");
            listingObj.slug = slug;
        }
    }

    /**
     * Returns the slug under the "data" extra with RESULT_OK and closes the form.
     */
    private void sendBackUpdateData(final String slug) {
        Intent output = new Intent();
        output.putExtra("data", slug);
        setResult(RESULT_OK, output);
        finish();
    }


    /**
     * Starts ImageService with the listing type, the current slug and imageList under "uri".
     */
    private void uploadImages() {
        Intent imageServiceIntent = new Intent(getApplicationContext(), ImageService.class);
        imageServiceIntent.putExtra("type", "UsedCarListing");
        imageServiceIntent.putExtra("slug", slug);
        imageServiceIntent.putParcelableArrayListExtra("uri", imageList);
        startService(imageServiceIntent);
    }

    /**
     * CLEAR_TASK with NEW_TASK removes this form and its task, so Back from payment cannot return
     * here. The slug and car type go along as extras.
     */
    public void goToOrder() {
        Intent orderIntent = new Intent(getApplicationContext(), PremiumPaymentActivity.class);
        orderIntent.putExtra("slug", slug);
        orderIntent.putExtra("is_premium", carType);
        orderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        orderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(orderIntent);
    }

    /**
     * Passes on the published flag and message that createList stored, and clears the task the
     * same way as goToOrder.
     */
    private void showUpSellingScreen() {
        Intent upSellingIntent = new Intent(getApplicationContext(), UpSellingScreen.class);
        upSellingIntent.putExtra("slug", slug);
        upSellingIntent.putExtra("published", published);
        upSellingIntent.putExtra("message", message);
        upSellingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        upSellingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(upSellingIntent);
    }
}
