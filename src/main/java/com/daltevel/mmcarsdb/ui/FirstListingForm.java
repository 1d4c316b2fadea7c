package com.daltevel.mmcarsdb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.SpinnerItem;
import com.daltevel.mmcarsdb.data.BuildType;
import com.daltevel.mmcarsdb.data.BuildTypeRealm;
import com.daltevel.mmcarsdb.data.LocationShortCode;
import com.daltevel.mmcarsdb.data.LocationsRealm;
import com.daltevel.mmcarsdb.data.Manufacturers;
import com.daltevel.mmcarsdb.data.ManufacturersRealm;
import com.daltevel.mmcarsdb.data.Models;
import com.daltevel.mmcarsdb.data.ModelsRealm;
import com.daltevel.mmcarsdb.data.SearchableItem;
import com.daltevel.mmcarsdb.events.SellYourCarEvent;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.SearchableSelect;
import com.daltevel.mmcarsdb.models.UsedCarListings;
import com.daltevel.mmcarsdb.service.UpdateData;
import com.daltevel.mmcarsdb.util.Utils;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.redmadrobot.inputmask.PolyMaskTextChangedListener;
import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First page of the sell-your-car form. On ChangeToFirstListingForm it validates the page and
 * hands a UsedCarListings to the host through onDataPass. A listing in the arguments opens it in
 * edit mode.
 */
public class FirstListingForm extends Fragment implements View.OnClickListener{

    public static final String ARG_CARTYPE = "type";
    public static final String ARG_LISTING = "listing";

    Realm realm;
    Typeface font;
    FragmentChangeListener fragmentChangeListener;

    /**
     * Request codes for SearchableSelectActivity; each selects the post-processing in
     * onActivityResult.
     */
    public static final int SPN_MAKE_REQ = 100;
    public static final int SPN_OTHER_REQ = 102;
    public static final int SPN_MILAGE_REQ = 103;
    public static final int SPN_COLOR_REQ = 104;
    public static final int SPN_DIVISION_REQ = 105;

    int year_index;
    int mileage_index;
    /**
     * -1 means the listing's model is still to be looked up in updateModelSpinner; any
     * manufacturer pick resets it to 0.
     */
    int model_index = -1;
    int township_index = -1;
    int condition_index;
    /**
     * 0 licence, 1 CIF only, 2 no slip.
     */
    int licence_index;
    int color_index;
    int license_division_index;
    int manufacturer_index;
    int build_type_index;
    private InputMethodManager imm;

    private SearchableItem mSelectedItem;
    /**
     * The picker view whose result onActivityResult writes back.
     */
    private TextView mSelectedView;

    // The Public Object Declared in Here
    public static UsedCarListings usedCarListings;
    private DashboardFragment.CarType carType;
    RealmQuery<BuildTypeRealm> buildTypeQuery;
    RealmQuery<ManufacturersRealm> manufacturersQuery;
    RealmQuery<ModelsRealm> modelQuery;
    RealmQuery<LocationsRealm> locationQuery;
    ProgressDialog progressDialog;

    // Get original data of list item
    private BuildTypeRealm listingBuildType;

    Models any_model;
    /**
     * Holds the completeness of the last plate mask check.
     */
    boolean finalResult = false;

    MaskedTextChangedListener listener;
    List<String> affineFormats = new ArrayList<>();
    /**
     * 1 black, 2 red, 3 blue.
     */
    private int plate_color;
    /**
     * When true, the plate text is the literal "Sati" and the format check is skipped.
     */
    private boolean is_sati = false;
    String title = "";

    // Spinner Array List
    private ArrayList<SpinnerItem> spinnerModel = new ArrayList<>();
    /**
     * Build types shown in the picker, with bus and truck excluded.
     */
    private ArrayList<SpinnerItem> spinnerBuild = new ArrayList<>();
    private ArrayList<SpinnerItem> spinnerLocation = new ArrayList<>();
    private ArrayList<SpinnerItem> spinnerColor = new ArrayList<>();
    private ArrayList<SpinnerItem> spinnerManufacturer = new ArrayList<>();
    private ArrayList<SpinnerItem> mYearList = new ArrayList<>();
    private ArrayList<SpinnerItem> mLicenseDivisionList = new ArrayList<>();
    private ArrayList<SpinnerItem> mMileageList = new ArrayList<>();
    private ArrayList<SpinnerItem> mCondition = new ArrayList<>();

    // Name of the manufacturer shown before the last manufacturer selection
    private String mCurrentManufacture = "";

    // Listing being edited, passed in through the arguments
    // Null when a new listing is created
    public Listings.ListingsData listingObj = null;

    @BindView(R.id.chk_sati)
    CheckBox chk_sati;
    @BindView(R.id.tv_engine_power)
    TextView tv_engine_power;
    @BindView(R.id.et_engine_power)
    EditText engine_power;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.et_price)
    EditText price;
    @BindView(R.id.et_trim)
    EditText et_trim;
    @BindView(R.id.tv_trim)
    TextView tv_trim;
    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.lbl_color)
    TextView lbl_color;
    @BindView(R.id.tv_division)
    TextView tv_division;
    @BindView(R.id.lbl_division)
    TextView lbl_division;
    @BindView(R.id.layout_plate)
    LinearLayout layout_plate;
    @BindView(R.id.ll_plate_fail)
    LinearLayout ll_plate_fail;
    @BindView(R.id.ll_plate_success)
    LinearLayout ll_plate_success;
    @BindView(R.id.tv_license_no)
    EditText tv_license_no;
    @BindView(R.id.btn_licence)
    Button btn_licence;
    @BindView(R.id.tv_build_type)
    TextView tv_build_type;
    @BindView(R.id.lbl_buildtype)
    TextView lbl_buildtype;
    @BindView(R.id.btn_cif_only)
    Button btn_cif_only;
    @BindView(R.id.btn_no_slip)
    Button btn_no_slip;
    @BindView(R.id.tv_condition)
    TextView tv_condition;
    @BindView(R.id.lbl_condition)
    TextView lbl_condition;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.lbl_year)
    TextView lbl_year;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.lbl_model)
    TextView lbl_model;
    @BindView(R.id.tv_manufacturer)
    TextView tv_manufacturer;
    @BindView(R.id.lbl_manu)
    TextView lbl_manu;
    @BindView(R.id.error_condition)
    TextView errorCondition;
    @BindView(R.id.error_year)
    TextView errorYear;
    @BindView(R.id.error_model)
    TextView errorModel;
    @BindView(R.id.error_build_type)
    TextView errorBuildType;
    @BindView(R.id.error_mileage)
    TextView errorMileage;
    @BindView(R.id.error_color)
    TextView errorColor;
    @BindView(R.id.error_division)
    TextView errorDivision;
    @BindView(R.id.error_manufacture)
    TextView errorManufacture;
    @BindView(R.id.error_asking_price)
    TextView errorAskingPrice;
    @BindView(R.id.tv_fa_close)
    TextView tv_fa_close;
    @BindView(R.id.tv_fa_square)
    TextView tv_fa_square;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.tv_mileage)
    TextView tv_mileage;
    @BindView(R.id.lbl_mileage)
    TextView lbl_mileage;
    @BindView(R.id.division_bar)
    LinearLayout divisionBar;
    @BindView(R.id.txt_division)
    TextView txtDivision;
    @BindView(R.id.tv_selling_unit)
    TextView tvSellingUnit;
    @BindView(R.id.error_trim)
    TextView errorTrim;
    @BindView(R.id.info_trim)
    TextView infoTrim;
    @BindView(R.id.info_selling_price)
    TextView infoSellingPrice;
    @BindView(R.id.info_engine_power)
    TextView infoEnginePower;
    @BindView(R.id.error_engine_power)
    TextView errorEnginePower;

    /**
     * Marks every missing required field instead of stopping at the first, and returns false if
     * any is missing. Division is required only for licence plates that are not sati.
     */
    private boolean checkTagForTextView()
    {
        boolean isTrue = true;
        // If license status is licence then Plate Division cannot be empty
        if(this.licence_index == 0) {
            // Sati plates need no division.
            if(!is_sati) {
                // Tag 0 is the placeholder entry, so it counts as no division.
                if (tv_division.getTag() == null || Integer.parseInt(tv_division.getTag().toString()) == 0) {
                    setErrorStyleForDivision(errorDivision, tv_division, lbl_division);
                    isTrue = false;
                }
            }
        }

        // Check Tag Manufacturer
        if(tv_manufacturer.getTag() == null)
        {
            setErrorStyle(errorManufacture, tv_manufacturer, lbl_manu);
            isTrue = false;
        }
        // Check Tag Condition
        if(tv_condition.getTag() == null)
        {
            setErrorStyle(errorCondition, tv_condition, lbl_condition);
            isTrue = false;
        }
        // Check Tag Year
        if(tv_year.getTag() == null)
        {
            setErrorStyle(errorYear, tv_year, lbl_year);
            isTrue = false;
        }
        // Check Tag Model
        if(tv_model.getTag() == null)
        {
            setErrorStyle(errorModel, tv_model, lbl_model);
            isTrue = false;
        }
        // Check Tag Build type
        if(tv_build_type.getTag() == null)
        {
            setErrorStyle(errorBuildType, tv_build_type, lbl_buildtype);
            isTrue = false;
        }
        // Check Tag Mileage
        if(tv_mileage.getTag() == null)
        {
            setErrorStyle(errorMileage, tv_mileage, lbl_mileage);
            isTrue = false;
        }

        // Check if Engine Power blank
        if(engine_power.getText().toString().isEmpty() || engine_power.getText().toString().equals("")){
            // Price and trim are not required here; a blank price is sent as 0.
            setErrorStyleEditText(errorEnginePower, engine_power, infoEnginePower);
            isTrue = false;
        }

        return isTrue;
    }

    /// <summary>
    /// Method to Disable Specific TextView
    /// </summary>
    private void disableUnChangeableText()
    {
        tv_manufacturer.setEnabled(false);
        tv_year.setEnabled(false);
        tv_model.setEnabled(false);
    }

    /// <summary>
    /// Method to convert the string to list index
    /// </summary>
    public static int getIndex(List<SpinnerItem> list, String myString)
    {
        // Returns 0, the first entry, when nothing matches or myString is null. Matching ignores
        // case.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            String data = list.get(i).getString();
            if (data != null && data.equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /// <summary>
    /// Method to get all the indexes
    /// </summary>
    private void getIndexes()
    {
        manufacturer_index = getIndex(spinnerManufacturer, listingObj.manufacturer_id);
        license_division_index = getIndex(spinnerLocation, listingObj.plate_division_code);
        year_index = getIndex(mYearList, String.valueOf(listingObj.year));
        // Plate color is 1-based, the list index is 0-based
        color_index = plate_color - 1 ;
        build_type_index = getIndex(spinnerBuild, listingObj.build_type_id);
        // A mileage that is not an integer string throws NumberFormatException here.
        mileage_index = Utils.calculateMilageIndex(Integer.parseInt(listingObj.mileage));
        condition_index = getIndexforCondition(mCondition, listingObj.condition);

    }

    public static int getIndexforCondition(List<SpinnerItem> list, String myString)
    {
        int index = 0;
        // Only the exact value "brand_new" maps to 0; any other value maps to 1, and null throws.
        // The list argument is not read. prepareDataToSend maps index 0 back to "brand_new" and
        // anything else to "used".
        if(myString.equals("brand_new"))
        {
            index = 0;
        }
        else{
            index = 1;
        }
        return index;
    }

    /// <summary>
    /// Method prepared the Searchable Select
    /// </summary>
    private SearchableSelect getPreparedSearchableSelect(List<SpinnerItem> data, String type, String displayName, boolean searchType) {

        SearchableSelect select = new SearchableSelect(data, "search " + type, displayName, searchType);
        return select;
    }

    /// <summary>
    /// Method to get all the indexes from the selected views
    /// </summary>
    private void getSelectedPositions(){
        // Get Index from Manufacturer
        manufacturer_index = Integer.parseInt(tv_manufacturer.getTag().toString());
        // Get Index from Model
        model_index = Integer.parseInt(tv_model.getTag().toString());
        // Get Index from Condition
        condition_index = Integer.parseInt(tv_condition.getTag().toString());
        // Get Index from Licence Division
        license_division_index = Integer.parseInt(tv_division.getTag().toString());
        // Get Index from Build Type
        build_type_index = Integer.parseInt(tv_build_type.getTag().toString());
        // Get Index from Year
        year_index = Integer.parseInt(tv_year.getTag().toString());
        // Get Index from Plate Color
        color_index = Integer.parseInt(tv_color.getTag().toString());
        // Get Index from Mileage
        mileage_index = Integer.parseInt(tv_mileage.getTag().toString());

    }

    /// <summary>
    /// Method get the spinner data from Realm
    /// </summary>
    private void getSpinnerDataFromDB() {

        // Check if realm is close then open realm in default instance
        if(realm.isClosed())
        {
            realm = Realm.getDefaultInstance();
        }

        // Check if listing is not null
        // Data are not null so, They are from listing
        if(listingObj != null){
            // Get the Build Type from Listing Data
            listingBuildType = realm.where(BuildTypeRealm.class).equalTo("id", Integer.valueOf(listingObj.build_type_id)).findFirst();
        }

        spinnerBuild.clear();
        spinnerManufacturer.clear();
        spinnerLocation.clear();

        // Loop and query the build type from Realm, excluding buses and trucks
        for (BuildTypeRealm item : buildTypeQuery.notEqualTo("slug", "bus").notEqualTo("slug", "truck")
                .findAll()) {
            // Bus and truck types never reach spinnerBuild. An existing listing's build type is
            // read separately into listingBuildType, so its name can still be shown.
            spinnerBuild.add(new BuildType(item));
        }

        // Loop and query the manufacturer from Realm
        for (ManufacturersRealm item : manufacturersQuery.sort("name").findAll()) {
            spinnerManufacturer.add(new Manufacturers(item));
        }

        // Initialize the location spinner with the placeholder item
        spinnerLocation.add(new LocationShortCode(0, getString(R.string.lbl_division)));
        // Loop and query the locations having a short code
        for (LocationsRealm item : locationQuery.findAll()) {
            // Index 0 of spinnerLocation is the placeholder with id 0 added just above. Locations
            // without a short code are skipped, so positions here can differ from positions in the
            // query result.
            if (item.getShort_code() != null && !item.getShort_code().isEmpty())
                spinnerLocation.add(new LocationShortCode(item));
        }

    }

    /// <summary>
    /// Method to initialize the input method
    /// </summary>
    private void initInputMethod() {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /// <summary>
    /// Method to initialize the Realm queries
    /// </summary>
    private void initRealmQuery() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        // Getting the list of build types
        buildTypeQuery = realm.where(BuildTypeRealm.class);
        // Getting the list of Manufacturers
        manufacturersQuery = realm.where(ManufacturersRealm.class);
        // Getting the list of Models
        modelQuery = realm.where(ModelsRealm.class);
        // Getting the list of location
        locationQuery = realm.where(LocationsRealm.class);
    }

    /// <summary>
    /// Method to check whether the listing build type is missing from the spinner list
    /// </summary>
    private boolean isOldBuildType() {
        // True only for -1, the not-found result of the id-based getIndex.
        return build_type_index == -1;
    }

    /// <summary>
    /// Method to load arrays from string res
    /// </summary>
    private void loadDataFromResources() {
        Resources resources = getResources();

        mYearList = SearchableItem.getList(Utils.yearRange());
        // The first generated year is dropped, so year_index counts from the second entry of
        // Utils.yearRange().
        mYearList.remove(0);

        // Loading Division
        String[] divArray = resources.getStringArray(R.array.license_division);
        mLicenseDivisionList = SearchableItem.getList(divArray);

        // Loading Milage
        String[] mileageArray = resources.getStringArray(R.array.used_car_milage);
        // The first resource item is dropped below, so mileage positions start at the second array
        // entry.
        mMileageList = SearchableItem.getList(mileageArray);
        // The first item of the array is removed
        mMileageList.remove(0);

        // Loading Condition
        String[] conditionArray = resources.getStringArray(R.array.condition);
        mCondition = SearchableItem.getList(conditionArray);

        // Loading Color
        String[] colorArray = resources.getStringArray(R.array.color);
        // As with mileage, the first color item is dropped, so color_index 0 is the second array
        // entry.
        spinnerColor = SearchableItem.getList(colorArray);
        // The first item of the array is removed
        spinnerColor.remove(0);
    }

    /// <summary>
    /// Method to check whether any of the entities is not available
    /// </summary>
    private boolean needSync() {

        // Runs before getSpinnerDataFromDB adds its filters and sort to these same query objects,
        // so here each table is tested unfiltered. Any empty table shows the sync dialog and
        // leaves the pickers unfilled.
        return buildTypeQuery.findAll().isEmpty() ||
                manufacturersQuery.findAll().isEmpty() ||
                modelQuery.findAll().isEmpty() ||
                locationQuery.findAll().isEmpty();

    }

    /// <summary>
    /// Method will get a new fragment instance
    /// </summary>
    public static FirstListingForm newInstance() {
        return new FirstListingForm();
    }

    /// <summary>
    /// Method to validate the plate number format Eg: K-1234 or 7K-1234
    /// </summary>
    private boolean plateNoValidation()
    {
        // Accepts K-1234 or 7K-1234. When the one-letter form matches, the two-character check is
        // not run, so finalResult keeps the first check's result.
        return checkForOneCharacter() || (!checkForOneCharacter() && checkForTwoCharacter());
    }

    /// <summary>
    /// Method to restore the editable plate number and change the view style
    /// </summary>
    private void removePlateNoSati() {
        // If checkbox is not checked (Press Sati)
        // Add the mask listener again
        tv_license_no.addTextChangedListener(listener);
        // With is_sati false, showError checks the plate format again.
        is_sati = false;
        // Reset the sati to empty
        tv_license_no.setText("");
        tv_license_no.setEnabled(true);
        ll_plate_fail.setVisibility(View.VISIBLE);
        ll_plate_success.setVisibility(View.GONE);
    }

    /// <summary>
    /// Method to fill the editable views from the listing
    /// </summary>
    private void setDataToEditViews() {
        // A NullPointerException from any absent listing field is swallowed. Fields filled before
        // it keep their values and the rest stay empty.
        try {
            if (listingObj != null) {
                // The plate division code "N/A" hides the division bar.
                if (listingObj.plate_division_code.equals("N/A")) {
                    divisionBar.setVisibility(View.GONE);
                } else {
                    divisionBar.setVisibility(View.VISIBLE);
                    txtDivision.setText(listingObj.plate_division_code);
                }

                engine_power.setText(String.valueOf(listingObj.engine_power));
                if (listingObj.trim != null) {
                    et_trim.setText(listingObj.trim);
                }

                // This is temporary; setDefaultDataToSpinner replaces it with the list label for
                // mileage_index.
                tv_mileage.setText(listingObj.mileage);
                price.setText(Utils.formatCarPriceEditForm(Double.valueOf(listingObj.price)));
                plate_color = listingObj.plate_color;

                // Decide the plate color: 2 red, 3 blue, otherwise black (1)
                if (plate_color == 2) {
                    layout_plate.setBackgroundResource(R.color.red);
                } else if (plate_color == 3) {
                    layout_plate.setBackgroundResource(R.color.plate_blue);
                } else {
                    layout_plate.setBackgroundResource(R.color.black);
                    // Any other stored color is shown as black and sent as 1.
                    plate_color = 1;
                }
                // Decide the sati view
                if (listingObj.is_sati) {
                    chk_sati.setChecked(true);
                    tv_license_no.setEnabled(false);
                    is_sati = true;
                    // The mask listener comes off before the text is set, so the stored sati plate
                    // is kept as it is and not reshaped to a plate format.
                    tv_license_no.removeTextChangedListener(listener);
                    tv_license_no.setText(listingObj.plate_number);
                } else {
                    tv_license_no.setText(listingObj.plate_number);

                }
            }
        }
        catch (NullPointerException ignored)
        {
            // Missing listing data is ignored
        }

    }

    /// <summary>
    /// Method to set the listing data to the spinners
    /// </summary>
    private void setDefaultDataToSpinner() {

        tv_condition.setText(mCondition.get(condition_index).getString());
        tv_condition.setTag(String.valueOf(condition_index));

        tv_manufacturer.setText(spinnerManufacturer.get(manufacturer_index).getString());
        tv_manufacturer.setTag(String.valueOf(manufacturer_index));

        tv_division.setText(spinnerLocation.get(license_division_index).getString());
        tv_division.setTag(String.valueOf(license_division_index));

        tv_color.setText(spinnerColor.get(color_index).getString());
        // Set the color index to tag for encode the form
        tv_color.setTag(String.valueOf(color_index));

        // When build_type_index is -1, the name comes from listingBuildType, which was read
        // straight from Realm.
        tv_build_type.setText(isOldBuildType() ? listingBuildType.getName() : spinnerBuild.get(build_type_index).getString());
        tv_build_type.setTag(String.valueOf(build_type_index));

        tv_year.setText(mYearList.get(year_index).getString());

        tv_year.setTag(String.valueOf(year_index));

        tv_mileage.setText(mMileageList.get(mileage_index).getString());
        if(mileage_index + 1 == mMileageList.size())
        {
            // The last entry gets the fixed value 302500 instead of Utils.calculateMilage.
            // setSelectedMilage applies the same rule for a user pick.
            tv_mileage.setTag("302500");
        }
        else{
            tv_mileage.setTag(String.valueOf(Utils.calculateMilage(mileage_index)));
        }

        String.valueOf(Utils.calculateMilage(mileage_index));

        // Update the Model spinner
        updateModelSpinner(manufacturer_index);
    }

    /// <summary>
    /// Method create ui style for price
    /// </summary>
    private void setErrorForPrice(TextView error, TextView price, TextView tvPrice, TextView tvSellingUnit) {
        price.setBackgroundResource(R.drawable.bg_selling_price_left_error);

        tvSellingUnit.setBackgroundResource(R.drawable.bg_selling_price_right_error);
        tvSellingUnit.setTextColor(getResources().getColor(R.color.white));

        tvPrice.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);

        infoSellingPrice.setVisibility(View.VISIBLE);

    }

    /// <summary>
    /// Method to create the error views
    /// </summary>
    private void setErrorStyle(TextView error, TextView item, TextView lbl) {
        // Error message
        error.setVisibility(View.VISIBLE);
        // Spinner design
        item.setBackgroundResource(R.drawable.spinner_bg_with_border_red);
        // Label
        lbl.setVisibility(View.GONE);
    }

    /// <summary>
    /// Method to create the error edit views
    /// </summary>
    private void setErrorStyleEditText(TextView error, TextView item, TextView lbl) {
        // Error message
        error.setVisibility(View.VISIBLE);
        // EditText design
        item.setBackgroundResource(R.drawable.border_background_red_radius);
        // Label
        lbl.setVisibility(View.GONE);
    }

    /// <summary>
    /// Method to create the error views for Division
    /// </summary>
    private void setErrorStyleForDivision(TextView error, TextView item, TextView lbl) {
        // Error message
        error.setVisibility(View.VISIBLE);
        // Text Design
        item.setBackgroundResource(R.drawable.spinner_bg_with_border_red);
        // Label
        lbl.setVisibility(View.INVISIBLE);
    }

    /// <summary>
    /// Method to set the selected style when an edit text gets focus
    /// </summary>
    private void setFocusChangedListenerToEditText() {
        // Trim section
        et_trim.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                setSelectedStyleForEditText(tv_trim, et_trim, infoTrim, errorTrim);
            }
        });
        price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                setSelectedStyleForPrice();
            }
        });
        // Engine Power
        engine_power.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                setSelectedStyleForEditText(tv_engine_power, engine_power, infoEnginePower, errorEnginePower);
            }
        });
    }

    /// <summary>
    /// Method to show the holder in view
    /// </summary>
    private void setHintTextToTextView() {
        tv_condition.setHint(getString(R.string.lbl_condition));
        tv_manufacturer.setHint(getString(R.string.lbl_manufacturer));
        tv_year.setHint(getString(R.string.lbl_year));
        tv_model.setHint(getString(R.string.lbl_model));
        // Model stays disabled until a manufacturer is picked, because updateModelSpinner is what
        // enables it.
        tv_model.setEnabled(false);
        tv_build_type.setHint(getString(R.string.lbl_build_types));
        tv_mileage.setHint(getString(R.string.lbl_mileage));
        // Set the default plate color
        tv_color.setText(spinnerColor.get(color_index).getString());
        // A new form starts on color_index 0 and license_division_index 0, the division
        // placeholder. The tags are set here so getSelectedPositions can parse them later.
        tv_color.setTag(String.valueOf(color_index));

        tv_division.setText(spinnerLocation.get(license_division_index).getString());
        tv_division.setTag(String.valueOf(license_division_index));

        setSelectedStyle(lbl_color, tv_color, errorColor);

    }

    /// <summary>
    /// Method to set the licence status of the listing
    /// </summary>
    private void setLicenseStatus() {
        licence_index = Utils.getLicenceIndex(listingObj.licence_status);
        // For no slip (2), checkChosenStatus sets the plate text to "Sati", replacing the number
        // that setDataToEditViews put there.
        if (licence_index == 0) {
            // Call the Licence Button
            onClickBtnLicence();
        } else if (licence_index == 1) {
            // Call the CIF Button
            onClickBtnCIFOnly();
        } else {
            // Call to the No Slip Button
            onClickBtnNoSlip();
        }
        // The text set in setDataToEditViews passes through the mask listener, which may have
        // shown the failure row. It is hidden after the licence button has set up the plate views.
        ll_plate_fail.setVisibility(View.GONE);
    }

    /// <summary>
    /// Method to set the plate number to sati
    /// </summary>
    private void setPlateNoToSati() {
        // If checkbox is checked (Press Sati)
        // Make sati set literal string
        // Remove the listener
        tv_license_no.removeTextChangedListener(listener);
        // The listener is already off at this point. The literal "Sati" fits neither plate mask
        // and would otherwise be reformatted.
        is_sati = true;
        tv_license_no.setText("Sati");
        tv_license_no.setEnabled(false);
        ll_plate_fail.setVisibility(View.GONE);
        ll_plate_success.setVisibility(View.GONE);
    }

    /// <summary>
    /// Method to apply the selected style to a spinner view
    /// </summary>
    private void setSelectedStyle(TextView lbl, TextView item, TextView error) {
        lbl.setVisibility(View.VISIBLE);
        item.setBackgroundResource(R.drawable.spinner_bg_with_border_mmcdb);
        error.setVisibility(View.GONE);
    }

    /// <summary>
    /// Method get the style for Edit Text
    /// </summary>
    private void setSelectedStyleForEditText(TextView lbl, TextView item, TextView info, TextView error) {
        lbl.setVisibility(View.VISIBLE);
        info.setVisibility(View.VISIBLE);
        item.setBackgroundResource(R.drawable.border_background_mmcdb_radius);
        error.setVisibility(View.GONE);
    }

    /// <summary>
    /// Method to apply the selected style to the price
    /// </summary>
    private void setSelectedStyleForPrice() {
        price.setBackgroundResource(R.drawable.bg_selling_price_left_mmcdb);
        tv_price.setVisibility(View.VISIBLE);

        tvSellingUnit.setBackgroundResource(R.drawable.bg_selling_price_right_mmcdb);
        tvSellingUnit.setTextColor(getResources().getColor(R.color.white));

        infoSellingPrice.setVisibility(View.VISIBLE);
        errorAskingPrice.setVisibility(View.GONE);

    }

    /// <summary>
    /// Method to display Some text style for the fragment text view
    /// </summary>
    private void setTextViewStyle() {

        setSelectedStyle(lbl_condition, tv_condition, errorCondition);
        setSelectedStyle(lbl_manu, tv_manufacturer, errorManufacture);
        setSelectedStyle(lbl_year, tv_year, errorYear);
        setSelectedStyle(lbl_model, tv_model, errorModel);
        setSelectedStyle(lbl_mileage, tv_mileage, errorMileage);
        setSelectedStyle(lbl_buildtype, tv_build_type, errorBuildType);
        setSelectedStyleForEditText(tv_trim, et_trim, infoTrim, errorTrim);
        setSelectedStyleForEditText(tv_engine_power, engine_power, infoEnginePower, errorEnginePower);
        setSelectedStyleForPrice();
        // Check the index of the licence status
        if(licence_index == 0){
            // Set the style invisible to visible
            setSelectedStyle(lbl_division, tv_division, errorDivision);
            setSelectedStyle(lbl_color, tv_color, errorColor);
        }

    }

    /// <summary>
    /// Method to apply the Font Awesome
    /// </summary>
    private void setTypeFace() {
        // Set the Close and Square button
        tv_fa_close.setTypeface(font);
        tv_fa_square.setTypeface(font);
    }

    /// <summary>
    /// Method to validate the plate number and show the errors
    /// </summary>
    private boolean showError() {

        boolean isAccept = true;
        // CIF only (1) needs no plate at all. Sati skips only the format check; its text "Sati" is
        // never blank.
        if (licence_index != 1 && ( tv_license_no.getText().toString().isEmpty()||
                tv_license_no.getText().toString().equals(""))) {
            tv_license_no.setError("Plate number cannot be blank!");
            isAccept = false;
        }
        else if(!plateNoValidation() && !is_sati && licence_index != 1){
            tv_license_no.setError("Please enter correct Plate Number Format!");
            isAccept = false;
        }
        if (!isAccept) {
            Toast.makeText(getContext(), "Please enter all required fields", Toast.LENGTH_SHORT).show();

        }
        return isAccept;
    }

    /// <summary>
    /// Method to start the Searchable Select Activity
    /// </summary>
    private void startSearchableSelectActivity(SearchableSelect model, int type_pos) {

        Intent intent = new Intent(getContext(), SearchableSelectActivity.class);
        intent.putExtra("data", model);
        // The request code decides how onActivityResult applies the returned item.
        startActivityForResult(intent, type_pos);

    }

    /// <summary>
    /// Method to process the model when selected the Car Brands
    /// </summary>
    private void updateModelSpinner(int pos) {
        // Every call enables the model view, so callers that must keep it locked disable it
        // afterwards.
        tv_model.setEnabled(true);
        // Models are reloaded only when the manufacturer label differs from mCurrentManufacture,
        // which holds the label from before the last pick. While model_index is still -1 (first
        // fill of an existing listing), the listing's model id is looked up; otherwise the
        // position in model_index is shown.
        if (!mCurrentManufacture.equals(tv_manufacturer.getText().toString())) {
            spinnerModel.clear();

            // Check if realm is close then open realm in default instance
            if (realm.isClosed()) {
                realm = Realm.getDefaultInstance();
            }

            // Loop and query from model car
            for (ModelsRealm item : realm.where(ModelsRealm.class).equalTo("manufacturer_id", Integer.valueOf(spinnerManufacturer.get(pos).getId())).sort("name").findAll()) {
                spinnerModel.add(new Models(item));
            }

            // Check spinner models are more than zero?
            if (spinnerModel.size() > 0) {
                // Check model if index -1
                if (model_index == -1) {
                    // Get the index of the Model car by ID
                    model_index = getIndex(spinnerModel, listingObj.model_id);
                }
                // Set the model text by model index
                tv_model.setText(spinnerModel.get(model_index).getString());
                // Gain the tag from model
                tv_model.setTag(String.valueOf(model_index));
            } else {
                tv_model.setText("");
            }

        }
    }

    /**
     * Runs on the main thread because it reads and styles views. The form is passed on only when
     * the required pickers and the plate checks both pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlaceListLoadedEvent(SellYourCarEvent.ChangeToFirstListingForm event) {

        // Tags are checked first because getSelectedPositions calls getTag().toString() on every
        // picker and would throw on one left unset. Division and color are not checked here for
        // CIF or no slip; their tags come from setHintTextToTextView or setDefaultDataToSpinner.
        if (checkTagForTextView()) {
            // Set all the value to the model and send the values by calling
            getSelectedPositions();

            if (showError()) {
                // Remove the error message
                tv_license_no.setError(null);
                tv_division.setError(null);

                // convert to car listing object
                UsedCarListings fragmentData = prepareDataToSend();

                fragmentChangeListener.onDataPass(fragmentData, null);
            }
        }
    }

    /// <summary>
    /// Method to get the selected status of the user
    /// </summary>
    public void checkChosenStatus(String type) {
        if (type.equals("licence")) {
            // Set the background of the button by using the selected border background
            btn_licence.setBackgroundResource(R.drawable.left_side_selected_border_background);
            btn_cif_only.setBackgroundResource(R.drawable.middle_border_background);
            btn_no_slip.setBackgroundResource(R.drawable.right_side_border_background);
        }
        if (type.equals("cif")) {
            ll_plate_fail.setVisibility(View.GONE);
            ll_plate_success.setVisibility(View.GONE);
            // Set the background of the button by using the selected border background
            // Middle Selected Background Resource is for middle CIF button
            btn_licence.setBackgroundResource(R.drawable.left_side_border_background);
            btn_cif_only.setBackgroundResource(R.drawable.middle_selected_border_background);
            btn_no_slip.setBackgroundResource(R.drawable.right_side_border_background);
        } else if (type.equals("noslip")) {
            // Check the sati status
            chk_sati.setChecked(true);
            // Called directly because during the initial fill the checkbox listener is not
            // attached yet. Once it is attached, checking the box may already have run this, and
            // the second run leaves the same state.
            setPlateNoToSati();

            btn_licence.setBackgroundResource(R.drawable.left_side_border_background);
            btn_cif_only.setBackgroundResource(R.drawable.middle_border_background);
            btn_no_slip.setBackgroundResource(R.drawable.right_side_selected_border_background);

        }
    }

    /// <summary>
    /// Method to get the status of the color state
    /// </summary>
    public void checkColorSpinnerStatus(boolean status) {

        if(status)
            tv_color.setVisibility(View.VISIBLE);
        else
            tv_color.setVisibility(View.GONE);
    }

    /// <summary>
    /// Method to get the status of the divisionSpinner State
    /// </summary>
    public void checkDivisionSpinnerStatus(boolean status) {

        if(status)
            tv_division.setVisibility(View.VISIBLE);
        else
            tv_division.setVisibility(View.GONE);
    }

    /**
     * First Format for plate number eg K-1234
     */
    public boolean checkForOneCharacter(){
        // [A] takes one letter, {-} a fixed dash and [0000] four digits.
        String primaryFormat = "[A]{-}[0000]";

        Mask primaryMask = new Mask(primaryFormat);

        // The caret is placed at the end of the text and autocompletion is on. getComplete is true
        // only when the current text fills every mandatory slot of the format.
        Mask.Result primaryResult = primaryMask.apply(
                new CaretString(
                        tv_license_no.getText().toString(),
                        tv_license_no.getText().toString().length()
                ),
                true
        );

        String extractedValue = primaryResult.getFormattedText().getString();
        boolean complete = primaryResult.getComplete();
        // finalResult is overwritten by each plate check and holds the result of the last one run.
        finalResult = complete;
        return  complete;

    }
    /**
     * Second Format for plate number eg 7K-1234
     */
    public boolean checkForTwoCharacter(){
        // [_] takes one letter or digit, so a two-letter prefix such as AK-1234 also matches.
        String primaryFormat = "[_][A]{-}[0000]";

        Mask primaryMask = new Mask(primaryFormat);

        Mask.Result primaryResult = primaryMask.apply(
                new CaretString(
                        tv_license_no.getText().toString(),
                        tv_license_no.getText().toString().length()
                ),
                true
        );

        String extractedValue = primaryResult.getFormattedText().getString();
        boolean complete = primaryResult.getComplete();
        finalResult = complete;
        return  complete;
    }

    /// <summary>
    /// Method to get the status of the sati checkbox status
    /// </summary>
    public void checkSatiStatus(boolean status) {

        if(status)
            chk_sati.setVisibility(View.VISIBLE);
        else
            chk_sati.setVisibility(View.GONE);
    }

    /// <summary>
    /// Method call from the button
    /// </summary>
    public void chooseKindOfLicence(int flag, boolean show_container, int licenceBtn, int cifBtn, int noslipBtn,
                                    boolean satiBtn, boolean divisionSpinner, boolean colorSpinner, String statusBtn) {
        // flag becomes licence_index: 0 licence, 1 CIF only, 2 no slip, matching the three button
        // handlers.
        licence_index = flag;
        if (show_container) {
            rl_container.setVisibility(View.VISIBLE);
        } else {
            rl_container.setVisibility(View.GONE);
        }

        // Set the text color according the getResources
        btn_licence.setTextColor(getResources().getColor(licenceBtn));
        btn_cif_only.setTextColor(getResources().getColor(cifBtn));
        btn_no_slip.setTextColor(getResources().getColor(noslipBtn));

        // Remove the label from division and color text view
        // Reset back to The Default View
        lbl_division.setVisibility(View.INVISIBLE);
        lbl_color.setVisibility(View.INVISIBLE);
        errorColor.setVisibility(View.GONE);
        errorDivision.setVisibility(View.GONE);


        checkSatiStatus(satiBtn);
        checkDivisionSpinnerStatus(divisionSpinner);
        checkColorSpinnerStatus(colorSpinner);
        checkChosenStatus(statusBtn);

    }

    /// <summary>
    /// Method to hide the keyboard
    /// </summary>
    public void hideKeyBoard() {
        try {
            // getView is null once the view is destroyed, and the token is null while detached;
            // either case skips hiding.
            if (getView() != null && getView().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }
    }

    /// <summary>
    /// Method to load the spinner data and prepare the views
    /// </summary>
    public void initializeSpinner() {

        // Load the resource arrays
        loadDataFromResources();

        // Prepare the Realm queries
        initRealmQuery();

        // Check if initial data not found
        if (needSync()) {
            // Show sync dialog
            showSyncDialog();
        } else {
            // Get the spinner data from DB
            getSpinnerDataFromDB();

            // If there is no listing object it is a new listing
            if (listingObj != null) {
                // Set the data to the editable views by using the Listing Object
                setDataToEditViews();

                // Disable the manufacturer, model and year
                disableUnChangeableText();

                // Getting Indexes from spinner data
                getIndexes();

                // Set the license status
                setLicenseStatus();

                // Set the text Style for fragment
                setTextViewStyle();

                // Needs getIndexes and setLicenseStatus to have run, since it reads every index
                // and tags each picker with it.
                setDefaultDataToSpinner();

                // setDefaultDataToSpinner ends in updateModelSpinner, which enables the model
                // view, so it is locked again here for an existing listing.
                tv_model.setEnabled(false);


            } else {
                // If the listing is new so, All indexes are set to default value
                // Set index for Model to the default value
                model_index = 0;
                // Set index for Township to default value
                township_index = 0;

                // Set the text Hints for All Text View
                setHintTextToTextView();
            }
        }
    }

    /// <summary>
    /// Method call and set data
    /// </summary>
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the view and its tag unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Order matters here. The old manufacturer label is saved before setSelectedData
            // overwrites the view, so updateModelSpinner can tell whether the maker changed.
            // model_index is reset to 0, so the first model of the new maker is shown and
            // listingObj, which is null for a new listing, is never consulted.
            case SPN_MAKE_REQ:
                // Set the current Manufacture Name
                mCurrentManufacture = tv_manufacturer.getText().toString();
                // Set the Selected item on the view
                setSelectedData(data);
                // Reset back the Model to the Zero
                model_index = 0;
                // Call to the Method Model
                updateModelSpinner(mSelectedItem.position);
                break;
            case SPN_COLOR_REQ:
                // Set the Selected item on the view
                setSelectedData(data);

                // Set the selected plate color
                setPlateColor(tv_color.getText().toString());
                break;
            case SPN_MILAGE_REQ:
                // Set the selected Milage
                setSelectedMilage(data);
                break;
            case SPN_DIVISION_REQ:
                // Set the Selected Data to View
                setSelectedData(data);

                // Set the Division in View
                setDivision(tv_division.getText().toString());
                break;
            case SPN_OTHER_REQ:
                setSelectedData(data);
                break;

        }
    }

    // Bind fragment changed listener for navigation in flow
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentChangeListener; any other host throws
        // ClassCastException here.
        fragmentChangeListener = (FragmentChangeListener) context;
    }

    /// <summary>
    /// Method click the view according the Searchable Type
    /// </summary>
    @Override
    public void onClick(View v) {
        // Remembered so the result goes to the view that opened the picker. A recreated fragment
        // has it null, and setSelectedData then shows a toast.
        mSelectedView = (TextView) v;
        switch (v.getId()) {
            // Condition, model, year and build type share SPN_OTHER_REQ because they only need
            // setSelectedData. Manufacturer, color, mileage and division have their own codes for
            // extra steps in onActivityResult.
            case R.id.tv_condition:
                // Start Searchable Select Activity
                startSearchableSelectActivity(getPreparedSearchableSelect(mCondition, "condition", "Condition", false), SPN_OTHER_REQ);
                setSelectedStyle(lbl_condition, tv_condition, errorCondition);
                break;
            case R.id.tv_manufacturer:
                // Start Searchable Select Activity
                startSearchableSelectActivity(getPreparedSearchableSelect(spinnerManufacturer, "manufacturer", "Manufacturer", true), SPN_MAKE_REQ);
                setSelectedStyle(lbl_manu, tv_manufacturer, errorManufacture);
                break;
            case R.id.tv_model:
                // Start Searchable Select Activity
                startSearchableSelectActivity(getPreparedSearchableSelect(spinnerModel, "model", "Model", true), SPN_OTHER_REQ);
                setSelectedStyle(lbl_model, tv_model, errorModel);
                break;
            case R.id.tv_division:
                // Start Searchable Select Activity
                startSearchableSelectActivity(getPreparedSearchableSelect(spinnerLocation, "location", "Location", true), SPN_DIVISION_REQ);
                setSelectedStyle(lbl_division, tv_division, errorDivision);
                break;
            case R.id.tv_color:
                // Start Searchable Select Activity
                startSearchableSelectActivity(getPreparedSearchableSelect(spinnerColor, "color", "Color", false), SPN_COLOR_REQ);
                setSelectedStyle(lbl_color, tv_color, errorColor);
                break;
            case R.id.tv_year:
                // Start Searchable Select Activity
                startSearchableSelectActivity(getPreparedSearchableSelect(mYearList, "year", "Year", false), SPN_OTHER_REQ);
                setSelectedStyle(lbl_year, tv_year, errorYear);
                break;
            case R.id.tv_build_type:
                // Start Searchable Select Activity
                startSearchableSelectActivity(getPreparedSearchableSelect(spinnerBuild, "build", "Build", true), SPN_OTHER_REQ);
                setSelectedStyle(lbl_buildtype, tv_build_type, errorBuildType);
                break;
            case R.id.tv_mileage:
                // Start Searchable Select Activity
                startSearchableSelectActivity(getPreparedSearchableSelect(mMileageList, "mileage", "Mileage", false), SPN_MILAGE_REQ);
                setSelectedStyle(lbl_mileage, tv_mileage, errorMileage);
                break;

        }
    }

    @OnClick(R.id.btn_cif_only)
    public void onClickBtnCIFOnly() {
        // CIF only hides the plate container and every plate control.
        chooseKindOfLicence(1, false, R.color.hint_color, R.color.white, R.color.hint_color,
                false, false, false, "cif");
    }

    @OnClick(R.id.btn_licence)
    public void onClickBtnLicence() {
        // Licence shows all plate controls, including the sati checkbox.
        chooseKindOfLicence(0, true, R.color.white, R.color.hint_color, R.color.hint_color,
        true, true, true, "licence");
    }

    @OnClick(R.id.btn_no_slip)
    public void onClickBtnNoSlip() {
        // No slip shows division and color, hides the sati checkbox and turns sati on through
        // checkChosenStatus.
        chooseKindOfLicence(2, true, R.color.hint_color, R.color.hint_color, R.color.white,
                false, true, true,"noslip");
    }

    /// <summary>
    /// Method call when create fragment
    /// </summary>
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Getting font from assets Font Awesome
        font = Typeface.createFromAsset(getContext().getAssets(), "fonts/fontawesome.ttf");
        if (getArguments() != null) {
            // Both arguments are optional. Without ARG_LISTING, listingObj stays null and the form
            // opens empty for a new listing.
            carType = (DashboardFragment.CarType) getArguments().getSerializable(ARG_CARTYPE);
            listingObj = (Listings.ListingsData) getArguments().getSerializable(ARG_LISTING);
        }

        // The guard avoids a second register of the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sell_your_car_page_one, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /// <summary>
    /// Method call when the fragment destroy
    /// </summary>
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Realm is closed on every stop. getSpinnerDataFromDB and updateModelSpinner reopen it
        // when they find it closed.
        if (realm != null) {
            realm.close();
        }
    }

    /// <summary>
    /// Method call when the fragment view is created
    /// </summary>
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new form starts as licence (0); setLicenseStatus replaces this for an existing
        // listing.
        licence_index = 0;

        // Default plate is black
        plate_color = 1;

        // Initialize the Input Method
        initInputMethod();

        // Set up all the listener that we need
        setUpListener();

        // Load the spinner data
        initializeSpinner();

        // Set the fragment type face the same with Font-Awesome
        setTypeFace();

        // Set the focus changed listener to show the style is selected in this moment
        setFocusChangedListenerToEditText();

        // Attached only after initializeSpinner, so the setChecked calls made while filling an
        // existing listing do not run setPlateNoToSati or removePlateNoSati.
        chk_sati.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPlateNoToSati();
                } else {
                    removePlateNoSati();
                }

            }
        });


    }

    /// <summary>
    /// Method to prepared the data before sending
    /// </summary>
    public UsedCarListings prepareDataToSend() {

        // The result is also stored in the static usedCarListings, replaced on every call.
        UsedCarListings usedCar = usedCarListings = new UsedCarListings();
        UsedCarListings.CreateListing createListing = usedCar.new CreateListing();

        // Get the manufacturer ID from index of manufacturer
        createListing.manufacturer_id = spinnerManufacturer.get(manufacturer_index).getId();

        if (spinnerModel.size() > 0) {
            // model_id stays unset when the chosen manufacturer has no models.
            createListing.model_id = spinnerModel.get(model_index).getId();
        }
        createListing.build_type_id = isOldBuildType() ? listingBuildType.getId() : spinnerBuild.get(build_type_index).getId();
        // The year is parsed from the list label, so every year entry must be an integer string.
        createListing.year = Integer.parseInt(mYearList.get(year_index).getString());
        createListing.licence_status = Utils.convertLicence(licence_index);
        // Mileage is sent from the tag, not the visible text. The tag holds a value computed from
        // the list position, or 302500 for the last entry.
        createListing.mileage = (String) tv_mileage.getTag();

        // Plate numbers are sent upper-cased; a sati plate goes out as "SATI".
        createListing.plate_number = tv_license_no.getText().toString().toUpperCase();
        createListing.engine_power = engine_power.getText().toString();
        // Price is set in Lakh, a blank price is sent as 0
        if(price.getText().toString().isEmpty())
        {
            createListing.setPriceLakh("0");
        }
        else{
            createListing.setPriceLakh(price.getText().toString());
        }

        // Check the shortcode id of the division
        // If the id is zero it means the code is NA
        if(spinnerLocation.get(license_division_index).getId() <= 0)
        {
            // The placeholder has id 0, so leaving the division unchosen sends an empty id.
            createListing.plate_division_id = "";
        }
        else{
            createListing.plate_division_id = String.valueOf(spinnerLocation.get(license_division_index).getId());
        }

        // Set the color id to this field
        createListing.color = spinnerColor.get(color_index).getId();
        // Set the Plate Color to this field
        createListing.plate_color = plate_color;

        // Set the Sati flag
        createListing.is_sati = is_sati;

        // Set the Trim Field
        createListing.trim = et_trim.getText().toString();

        // Set the Condition to the table
        createListing.condition = condition_index == 0 ? "brand_new" : "used";


        usedCar.car_listing = createListing;
        return usedCar;

    }

    /// <summary>
    /// Method to get the division value after select value
    /// </summary>
    public void setDivision(String division) {
        // Only the exact label "DIVISION" hides the bar.
        if(division.equals("DIVISION")){
            divisionBar.setVisibility(View.GONE);
        }
        else{
            divisionBar.setVisibility(View.VISIBLE);
            txtDivision.setText(division);
        }
    }

    /// <summary>
    /// Method get the plate color after select the plate
    /// </summary>
    public void  setPlateColor(String color)
    {
        // Compared with the label text. A label other than these three leaves plate_color as it
        // was.
        if (color.equals("Red")) {
            layout_plate.setBackgroundColor(getResources().getColor(R.color.red));
            plate_color = 2;
        } else if (color.equals("Blue")) {
            layout_plate.setBackgroundColor(getResources().getColor(R.color.plate_blue));
            plate_color = 3;
        } else if (color.equals("Black")) {
            layout_plate.setBackgroundColor(getResources().getColor(R.color.black));
            plate_color = 1;
        }
    }

    /// <summary>
    /// Method to get the selected data from searchable Select
    /// </summary>
    public void setSelectedData(Intent data)
    {
        // The picker returns the chosen item under "data". Its list position becomes the view's
        // tag, stored as a string.
        mSelectedItem = (SearchableItem) data.getSerializableExtra("data");
        if (mSelectedView != null) {
            mSelectedView.setText(mSelectedItem.getString());

            // Set the tag from the selected item
            mSelectedView.setTag(String.valueOf(mSelectedItem.position));

        } else {
            Toast.makeText(getContext(), "Enable to set selected data. Please try again!", Toast.LENGTH_LONG).show();
        }
    }

    /// <summary>
    /// Method to get the selected milage
    /// </summary>
    public void setSelectedMilage(Intent data)
    {
        mSelectedItem = (SearchableItem) data.getSerializableExtra("data");
        if (mSelectedView != null) {
            mSelectedView.setText(mSelectedItem.getString());
            // The last mileage item is not a number, so a fixed value is used
            if(mSelectedItem.position + 1 == mMileageList.size())
            {
                // Must stay equal to the value used for the last entry in setDefaultDataToSpinner.
                mSelectedView.setTag("302500");
            }
            else {
                // Set the tag from the selected item
                mSelectedView.setTag(String.valueOf(Utils.calculateMilage(mSelectedItem.position)));
            }


        } else {
            Toast.makeText(getContext(), "Enable to set selected data. Please try again!", Toast.LENGTH_LONG).show();
        }
    }

    /// <summary>
    /// Method to initialize the listener which will implement in this class
    /// </summary>
    public void setUpListener()
    {
        // Set the mask list for the plate number EditText
        affineFormats = new ArrayList<>();

        // Both plate forms are affine formats. The primary format given to the listener is the
        // two-character one, and the listener uses whichever format fits the typed text best.
        affineFormats.add("[A]{-}[0000]");

        affineFormats.add("[_][A]{-}[0000]");

        // Added the formats into the MaskedListener
        listener = new PolyMaskTextChangedListener("[_][A]{-}[0000]", affineFormats, true, tv_license_no,
                null, new MaskedTextChangedListener.ValueListener() {
            @Override
            public void onTextChanged(boolean maskFilled, @NonNull final String extractedValue) {
                // maskFilled becomes true once the text fills a whole format. The keyboard is then
                // hidden and the success row replaces the failure row.
                if (maskFilled) {
                    // Hide the keyboard and show the success view
                    hideKeyBoard();
                    ll_plate_success.setVisibility(View.VISIBLE);
                    ll_plate_fail.setVisibility(View.GONE);
                } else {
                    ll_plate_success.setVisibility(View.GONE);
                    ll_plate_fail.setVisibility(View.VISIBLE);

                }
            }
        });

        // Set ClickListener to (textView = spinner)
        tv_manufacturer.setOnClickListener(this);
        tv_condition.setOnClickListener(this);
        tv_model.setOnClickListener(this);
        tv_division.setOnClickListener(this);
        tv_color.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        tv_build_type.setOnClickListener(this);
        tv_mileage.setOnClickListener(this);

        // Set the Listener for Editable number
        tv_license_no.addTextChangedListener(listener);
        // The same listener also handles focus changes, as the mask library expects. Removing only
        // the text watcher for sati leaves it in place as the focus listener.
        tv_license_no.setOnFocusChangeListener(listener);
        // Set the hint text for the editable number
        tv_license_no.setHint("7K-****");

    }

    /// <summary>
    ///  Message Dialog
    /// </summary>
    public void showSyncDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("Data not available")
                .setMessage("Press ok to sync the data")
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Execute the asynchronous task after clicking the positive button
                        if(listingObj != null){
                            // For an existing listing, its lot number is passed to UpdateData too.
                            new UpdateData(getContext(), new ListingForm(), listingObj.lot_number).execute();
                        }
                        else
                        {
                            new UpdateData(getContext(), new ListingForm()).execute();
                        }
                    }}).show();
    }

    /// <summary>
    /// Method will get a new fragment instance
    /// </summary>
    public static FirstListingForm newInstance(DashboardFragment.CarType carType, Listings.ListingsData listing) {
        Bundle args = new Bundle();
        FirstListingForm fragment = new FirstListingForm();
        args.putSerializable(ARG_CARTYPE, carType);
        args.putSerializable(ARG_LISTING, listing);
        fragment.setArguments(args);
        return fragment;
    }

    public static int getIndex(List<SpinnerItem> list, int item_id) {
        // Unlike the String version, this returns -1 when no entry has item_id.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            String data = String.valueOf(list.get(i).getId());
            if (data != null && data.equals(String.valueOf(item_id))) {
                index = i;
                break;
            }
        }
        return index;
    }

}
