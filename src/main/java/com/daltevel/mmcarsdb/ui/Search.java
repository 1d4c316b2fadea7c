/*
 * Builds a car-listing filter form as a fragment, turns the user's choices into a map of search
 * keys and values, and hands that map to AlgoliaSearch. Picker lists come from Realm tables and
 * string resources, and the Realm-backed ones get an "Any …" entry at position 0 that means no
 * filter. When any table is empty on create, a sync dialog is shown instead of filling the lists.
 * Tapping a field opens SearchableSelectActivity, and the returned position is kept in that view's
 * tag until the search button copies the tags into the *_index fields and prepareQueryParams reads
 * them. Arguments can carry a previous query map and clause string, which getDataFromParam parses
 * back into indices and text before setSelectedDataToView shows them. The Realm instance is closed
 * in onStop and reopened on demand by the model loaders.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.SpinnerItem;
import com.daltevel.mmcarsdb.data.BuildType;
import com.daltevel.mmcarsdb.data.BuildTypeRealm;
import com.daltevel.mmcarsdb.data.Colors;
import com.daltevel.mmcarsdb.data.ColorsRealm;
import com.daltevel.mmcarsdb.data.Inspector;
import com.daltevel.mmcarsdb.data.InspectorRealm;
import com.daltevel.mmcarsdb.data.LocationShortCode;
import com.daltevel.mmcarsdb.data.Locations;
import com.daltevel.mmcarsdb.data.LocationsRealm;
import com.daltevel.mmcarsdb.data.Manufacturers;
import com.daltevel.mmcarsdb.data.ManufacturersRealm;
import com.daltevel.mmcarsdb.data.Models;
import com.daltevel.mmcarsdb.data.ModelsRealm;
import com.daltevel.mmcarsdb.data.SearchableItem;
import com.daltevel.mmcarsdb.models.SearchableSelect;
import com.daltevel.mmcarsdb.service.UpdateData;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Implements View.OnClickListener so one onClick handles every picker field and the clear link;
 * the search button and close icon use their own listeners.
 */
public class Search extends Fragment implements View.OnClickListener {


    /**
     * Request code for the manufacturer picker; its result also reloads the model list through
     * updateModel, while SPN_OTHER_REQ only stores the choice.
     */
    public static final int SPN_MAKE_REQ = 100;
    public static final int SPN_OTHER_REQ = 101;
    /**
     * Static, so shared by every instance; when true, initDataForSpinners fills the lists but
     * skips restoring selections from query_params and search_string.
     */
    public static boolean fromupdate = false;
    /**
     * Argument key for the title flag; the flag shows the header card and makes a search filter
     * the current AlgoliaSearch results instead of starting a new screen.
     */
    public static final String getTitleAvailableorNot = "is_title_on";
    public static final String SCREEN_NAME = "Search Screen";
    AppEventsLogger logger;
    @BindView(R.id.tv_manufacturer)
    TextView tv_manufacturer;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_build_type)
    TextView tv_build_type;
    @BindView(R.id.tv_max_year)
    AppCompatEditText tv_max_year;
    @BindView(R.id.tv_min_year)
    AppCompatEditText tv_min_year;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_steering_position)
    TextView tv_steering_position;
    @BindView(R.id.tv_transmission)
    TextView tv_transmission;
    @BindView(R.id.tv_min_price)
    AppCompatEditText tv_min_price;
    @BindView(R.id.tv_max_price)
    AppCompatEditText tv_max_price;
    @BindView(R.id.tv_min_mileage)
    AppCompatEditText tv_min_mileage;
    @BindView(R.id.tv_max_mileage)
    AppCompatEditText tv_max_mileage;
    @BindView(R.id.tv_plate_division)
    TextView tv_plate_division;
    @BindView(R.id.tv_plate_color)
    TextView tv_plate_color;
    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.tv_licence)
    TextView tv_licence;
    @BindView(R.id.tv_seller_type)
    TextView tv_seller_type;
    @BindView(R.id.search_listing)
    Button btn_search;
    @BindView(R.id.tv_fuel_type)
    TextView tv_fuel_type;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_trusted_seller)
    TextView tvTrustedSeller;
    @BindView(R.id.tv_more_filter)
    TextView tvMoreFilter;
    @BindView(R.id.ll_more_filter)
    LinearLayout llMoreFilter;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.cv_header)
    CardView cvHeader;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.sw_financing)
    Switch swFinancing;
    /**
     * Assigned only in showKeyBoardForSearchBox, which runs only when no title is shown;
     * hideKeyBoard reads it.
     */
    private InputMethodManager imm;

    /**
     * Opened in initRealmQuery and closed in onStop; updateModel and getModelFromDB reopen it when
     * they find it closed.
     */
    Realm realm;
    RealmQuery<BuildTypeRealm> buildTypeQuery;
    RealmQuery<ManufacturersRealm> manufacturersQuery;
    RealmQuery<LocationsRealm> locationQuery;
    RealmQuery<ModelsRealm> modelQuery;
    RealmQuery<ColorsRealm> colorQuery;
    RealmQuery<InspectorRealm> inspectorQuery;

    //Spinner List
    ArrayList<SpinnerItem> spinnerBuild = new ArrayList<>();
    /**
     * These Realm-backed lists are filled by getSpinnerDataFromDB and then get an "Any …" item
     * inserted at index 0 by appendDefaultData, so a stored index of 0 means no filter and an
     * index i above 0 maps to entry i.
     */
    ArrayList<SpinnerItem> spinnerManufacturer = new ArrayList<>();
    ArrayList<SpinnerItem> spinnerModel = new ArrayList<>();
    ArrayList<SpinnerItem> spinnerLocation = new ArrayList<>();
    ArrayList<SpinnerItem> spinnerColor = new ArrayList<>();
    ArrayList<SpinnerItem> spinnerInspector = new ArrayList<>();

    //Constant
    private ArrayList<SpinnerItem> mSteeringPosition = new ArrayList<>();
    /**
     * Replaced in loadDataFromResources by lists built from string arrays; their first entry is
     * the default shown, and prepareQueryParams sends nothing for it.
     */
    private ArrayList<SpinnerItem> mCarCondition = new ArrayList<>();
    private ArrayList<SpinnerItem> mTransmission = new ArrayList<>();
    private ArrayList<SpinnerItem> mSellerTypeList = new ArrayList<>();
    private ArrayList<SpinnerItem> mPlateDivisionList = new ArrayList<>();
    private ArrayList<SpinnerItem> mPlateColorList = new ArrayList<>();
    private ArrayList<SpinnerItem> mLicenceList = new ArrayList<>();
    private ArrayList<SpinnerItem> mFuelTypeList = new ArrayList<>();
    private ArrayList<SpinnerItem> mCarTypeList = new ArrayList<>();

    /**
     * Parallel arrays: position i of seller_type is the label shown, position i of
     * seller_type_index is the value sent as user.seller_type, and position 0 is never sent;
     * getSellerIndex maps a value back, e.g. "Showroom" to 2.
     */
    String[] seller_type = {"Any Seller Type", "Only Individual Dealers' Cars", "Only Showroom Cars", "Private Seller"};
    String[] seller_type_index = {"0", "Dealer", "Showroom", "Private seller"};
    /**
     * Labels for the plate-color picker; prepareQueryParams sends the label itself, so index 2
     * gives "Red" in quotes.
     */
    String[] plate_color = {"Any Color", "Black", "Red", "Blue"};
    String[] plate_color_index = {"0", "1", "2"};
    /**
     * popBackStack only enqueues the pop, so makeSearch still runs while this fragment's views are
     * attached and can read their text and tags.
     */
    private View.OnClickListener mSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().getSupportFragmentManager().popBackStack();
            makeSearch();
        }
    };
    /**
     * Previous query map passed in the arguments; when present, its entries are parsed back into
     * indices and field text on create.
     */
    private HashMap<String, String> query_params;
    /**
     * Previous query as clauses joined by " AND ", parsed by getDataFromSearchString into the same
     * key format as query_params.
     */
    private String search_string;
    private HashMap<String, String> search_params;
    /**
     * Last item returned by the picker; updateModel reads its position to decide whether to reload
     * models.
     */
    private SearchableItem mSelectedItem;
    /**
     * The field tapped last; the picker result is written into it, so onClick must set it before
     * the picker opens.
     */
    private TextView mSelectedView;
    /**
     * Manufacturer text captured just before a new pick is written over it, so updateModel can
     * tell whether the choice changed.
     */
    private String mCurrentManufacture = "";
    boolean isTitleAvailable = false;
    private FirebaseCrashlytics crashlytics;

    /**
     * Packs the three values under the keys onCreateView reads back: the title flag under
     * "is_title_on", the query map under "query" and the clause string under "data".
     */
    public static Search newInstance(boolean isTitleAvailable, HashMap<String, String> query_params, String search_string) {

        Bundle args = new Bundle();
        Search fragment = new Search();
        args.putBoolean(getTitleAvailableorNot, isTitleAvailable);
        args.putSerializable("query", query_params);
        args.putString("data", search_string);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are read before initDataForSpinners because it decides from query_params whether
     * to restore a previous query, and ButterKnife.bind must precede it because restoring writes
     * into the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            isTitleAvailable = getArguments().getBoolean(getTitleAvailableorNot);
            query_params = (HashMap<String, String>) getArguments().getSerializable("query");
            search_string = getArguments().getString("data");
        }
        View view = inflater.inflate(R.layout.fragment_filter_search, container, false);
        ButterKnife.bind(this, view);
        // Crashlytics is ready before any picker result arrives, since setSelectedData and
        // updateModel report errors to it.
        initFirebase();
        logger = AppEventsLogger.newLogger(getActivity());
        initDataForSpinners();
        setUpListener();
        // The keyboard is opened only when the screen has no title, which is also the only case
        // that assigns imm.
        if (!isTitleAvailable)
            showKeyBoardForSearchBox();
        showorhideTitle();
        return view;
    }


    private void showorhideTitle() {
        if (isTitleAvailable) {
            cvHeader.setVisibility(View.VISIBLE);
        } else {
            cvHeader.setVisibility(View.GONE);
        }
    }

    private void initFirebase() {
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    private void populateArrayTo(String[] items, Spinner spinner) {
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.search_spinner_item_layout, R.id.spinner_text, items));
    }

    /**
     * Builds a fresh params map from the *_index fields, so getSelectedPositions must run first.
     * Each picker with index above 0 becomes a key ending in ':' mapped to its label in double
     * quotes; e.g. type_index 2 puts build_type.name: with the quoted label at spinnerBuild
     * position 2. Index 0 is the "Any …" choice and adds nothing. The range fields are added last
     * by getDataFromEditText.
     */
    private void prepareQueryParams() {
        params = new HashMap<>();
        if (manufacturer_index > 0) {
            params.put("manufacturer.name:", "\"" + spinnerManufacturer.get(manufacturer_index).getString() + "\"");
        } else {
            params.remove("manufacturer.name:");
        }
        if (model_index > 0) {
            params.put("model.name:", "\"" + spinnerModel.get(model_index).getString() + "\"");
        } else {
            params.remove("model.name:");
        }
        if (type_index > 0) {
            params.put("build_type.name:", "\"" + spinnerBuild.get(type_index).getString() + "\"");
        } else {
            params.remove("build_type.name:");
        }
        if (steering_position_index > 0) {
            params.put("steering_position:", "\"" + mSteeringPosition.get(steering_position_index).getString() + "\"");
        } else {
            params.remove("steering_position:");
        }
        if (condition_index > 0) {
            params.put("condition:", "\"" + mCarCondition.get(condition_index).getString() + "\"");
        } else {
            params.remove("condition:");
        }

        if (transmission_index > 0) {
            params.put("transmission.name:", "\"" + mTransmission.get(transmission_index).getString() + "\"");
        } else {
            params.remove("transmission.name:");
        }
        if (location_index > 0) {
            params.put("state.name:", "\"" + spinnerLocation.get(location_index).getString() + "\"");
        } else {
            params.remove("state.name:");
        }
        if (color_index > 0) {
            params.put("color.name:", "\"" + spinnerColor.get(color_index).getString() + "\"");
        } else {
            params.remove("color.name:");
        }


        if (plate_division_index > 0) {
            params.put("plate_division:", "\"" + mPlateDivisionList.get(plate_division_index).getString() + "\"");
        } else {
            params.remove("plate_division:");
        }

        // Sends the label from the plate_color array rather than from mPlateColorList.
        if (licence_plate_color_index > 0) {
            params.put("plate_color:", "\"" + plate_color[licence_plate_color_index] + "\"");
        } else {
            params.remove("plate_color:");
        }

        // Sends the stored value rather than the label, e.g. seller_index 1 gives "Dealer" in
        // quotes, which getSellerIndex later turns back into 1.
        if (seller_index > 0) {
            params.put("user.seller_type:", "\"" + seller_type_index[seller_index] + "\"");
        } else {
            params.remove("user.seller_type:");
        }

        if (licence_index > 0) {
            params.put("licence_status:", "\"" + mLicenceList.get(licence_index).getString() + "\"");
        } else {
            params.remove("licence_status:");
        }

        if (fuel_type_index > 0) {
            params.put("fuel_type.name:", "\"" + mFuelTypeList.get(fuel_type_index).getString() + "\"");
        } else {
            params.remove("fuel_type.name:");
        }
        if (inspector_index > 0) {
            params.put("inspector.name:", "\"" + spinnerInspector.get(inspector_index).getString() + "\"");
        } else {
            params.remove("inspector.name:");
        }

        // The financing switch stands for the Premium Assist car type; setSelectedDataToView turns
        // it back on when car_type_index is 3.
        if (swFinancing.isChecked()) {
            params.put("car_type:", "\"Premium Assist\"");
        }

        // Positions 1 to 4 of the car-type list map to fixed labels; getDataFromParam maps the
        // same four labels back to 1 to 4.
        switch (car_type_index) {
            case 0:
                params.remove("car_type:");
                break;
            case 1:
                params.put("car_type:", "\"Top Spot\"");
                break;
            case 2:
                params.put("car_type:", "\"Featured\"");
                break;
            case 3:
                params.put("car_type:", "\"Premium Assist\"");
                break;
            case 4:
                params.put("car_type:", "\"Exchangeable\"");
                break;
        }

        getDataFromEditText();

    }

    /**
     * Without a title this starts AlgoliaSearch with the map under "data" and an empty "keywords"
     * extra, then finishes the host activity; with a title the map goes to
     * AlgoliaSearch.filterAlgoliaResult and no activity is started or finished.
     */
    private void startAlgoliaSearchActivity() {
        if (!isTitleAvailable) {
            Intent i = new Intent(getActivity(), AlgoliaSearch.class);
            i.putExtra("data", params);
            i.putExtra("keywords", "");
            startActivity(i);

            getActivity().finish();
        } else {
            AlgoliaSearch.filterAlgoliaResult(params);
        }
    }


    /**
     * Each of price, mileage and year becomes one key: min only gives ">=min", max only gives
     * "<=max", both give ":min TO max". For example, min price 10 and max 20 give price_in_lakh
     * mapped to ":10 TO 20", while only max 20 gives "<=20". A field counts as set when its text
     * is non-empty.
     */
    private void getDataFromEditText() {

        boolean isPriceSet = false;
        boolean isMileageSet = false;
        boolean isYearSet = false;

        if (!tv_min_price.getText().toString().equals("") || !tv_min_price.getText().toString().isEmpty()) {
            params.put("price_in_lakh", ">=" + tv_min_price.getText().toString());
            isPriceSet = true;
        }
        if (!tv_max_price.getText().toString().equals("") || !tv_max_price.getText().toString().isEmpty()) {
            if (!isPriceSet) {
                params.put("price_in_lakh", "<=" + tv_max_price.getText().toString());
            } else {
                // Uses the same ':' prefix and " TO " separator that getDataFromParam looks for
                // when reading a range back.
                params.put("price_in_lakh", ":" + tv_min_price.getText().toString() + " TO " + tv_max_price.getText().toString());
            }
        } else {
            if (!isPriceSet)
                params.remove("price_in_lakh");

        }

        if (!tv_min_mileage.getText().toString().equals("") || !tv_min_mileage.getText().toString().isEmpty()) {
            params.put("mileage_in_kilo", ">=" + tv_min_mileage.getText().toString());
            isMileageSet = true;
        }
        if (!tv_max_mileage.getText().toString().equals("") || !tv_max_mileage.getText().toString().isEmpty()) {
            if (!isMileageSet) {
                params.put("mileage_in_kilo", "<=" + tv_max_mileage.getText().toString());
            } else {
                params.put("mileage_in_kilo", ":" + tv_min_mileage.getText().toString() + " TO " + tv_max_mileage.getText().toString());
            }
        } else {
            if (!isMileageSet)
                params.remove("mileage_in_kilo");
        }


        if (!tv_min_year.getText().toString().equals("") || !tv_min_year.getText().toString().isEmpty()) {
            params.put("year", ">=" + tv_min_year.getText().toString());
            isYearSet = true;
        }
        if (!tv_max_year.getText().toString().equals("") || !tv_max_year.getText().toString().isEmpty()) {
            if (!isYearSet) {
                params.put("year", "<=" + tv_max_year.getText().toString());
            } else {
                params.put("year", ":" + tv_min_year.getText().toString() + " TO " + tv_max_year.getText().toString());
            }
        } else {
            if (!isYearSet)
                params.remove("year");
        }

    }

    /**
     * Reverses prepareQueryParams: each known key's value has double quotes stripped and is
     * matched against its list by getIndex, which gives -1 when nothing matches. It sets only
     * indices and the edit-text values; setSelectedDataToView shows the picker labels afterwards.
     * The lists must already hold their "Any …" entries, since matched positions count them.
     */
    private void getDataFromParam(HashMap<String, String> query_params) {
        // The model field is styled as selectable here because a restored manufacturer loads its
        // models below.
        tv_model.setTextColor(getResources().getColor(R.color.secondary_text));
        if (query_params.containsKey("manufacturer.name:")) {
            String manufacturer = query_params.get("manufacturer.name:").replace("\"", "");
            manufacturer_index = getIndex(spinnerManufacturer, manufacturer);
            // Loads that manufacturer's models first, so the model key below is matched against
            // the right list rather than the previous one.
            getModelFromDB(manufacturer_index);
        }

        if (query_params.containsKey("model.name:")) {
            String model = query_params.get("model.name:").replace("\"", "");
            model_index = getIndex(spinnerModel, model);
            tv_model.setEnabled(true);
        }
        if (query_params.containsKey("build_type.name:")) {
            String type = query_params.get("build_type.name:").replace("\"", "");
            type_index = getIndex(spinnerBuild, type);
        }
        if (query_params.containsKey("steering_position:")) {
            String steering_position = query_params.get("steering_position:").replace("\"", "");
            steering_position_index = getIndex(mSteeringPosition, steering_position);
        }
        if (query_params.containsKey("transmission.name:")) {
            String transmission = query_params.get("transmission.name:").replace("\"", "");
            transmission_index = getIndex(mTransmission, transmission);
        }


        if (query_params.containsKey("year")) {
            String year = query_params.get("year").replace("\"", "");

            if (year.startsWith(":"))// :2016 TO 1998
            {
                // Splitting at ':' and then at "TO" keeps the spaces around each bound, e.g.
                // ":2010 TO 2018" gives "2010 " and " 2018".
                String[] split_year = (year.split(":")[1]).split("TO");
                tv_min_year.setText(String.valueOf(split_year[0]));
                tv_max_year.setText(String.valueOf(split_year[1]));
            } else if (year.startsWith(">=")) {
                tv_min_year.setText(String.valueOf((year.split(">="))[1]));
            } else {
                tv_max_year.setText(String.valueOf((year.split("<="))[1]));

            }
        }
        if (query_params.containsKey("state.name:")) {
            String location = query_params.get("state.name:").replace("\"", "");
            location_index = getIndex(spinnerLocation, location);
        }
        if (query_params.containsKey("color.name:")) {
            String color = query_params.get("color.name:").replace("\"", "");
            color_index = getIndex(spinnerColor, color);
        }


        if (query_params.containsKey("plate_division:")) {
            String plate_division = query_params.get("plate_division:").replace("\"", "");
            plate_division_index = getIndex(mPlateDivisionList, plate_division);
        }

        if (query_params.containsKey("plate_color:")) {
            String plate_color = query_params.get("plate_color:").replace("\"", "");
            licence_plate_color_index = getIndex(mPlateColorList, plate_color);
        }
        if (query_params.containsKey("condition:")) {
            String condition = query_params.get("condition:").replace("\"", "");
            condition_index = getIndex(mCarCondition, condition);
        }

        if (query_params.containsKey("user.seller_type:")) {
            String seller_type = query_params.get("user.seller_type:").replace("\"", "");
            // Seller values go through getSellerIndex, since a stored value such as "Dealer"
            // differs from the label shown in the list.
            seller_index = getSellerIndex(mSellerTypeList, seller_type);
        }

        if (query_params.containsKey("licence_status:")) {
            String licence_status = query_params.get("licence_status:").replace("\"", "");
            licence_index = getIndex(mLicenceList, licence_status);
        }

        if (query_params.containsKey("mileage_in_kilo")) {
            String mileage = query_params.get("mileage_in_kilo").replace("\"", "");

            if (mileage.startsWith(":"))// :1000 TO 20000
            {

                String[] split_mileage = (mileage.split(":")[1]).split("TO");
                tv_min_mileage.setText(String.valueOf(split_mileage[0]));
                tv_max_mileage.setText(String.valueOf(split_mileage[1]));
            } else if (mileage.startsWith(">=")) {
                tv_min_mileage.setText(String.valueOf(mileage.split(">=")[1]));
            } else {
                tv_max_mileage.setText(String.valueOf(mileage.split("<=")[1]));

            }
        }


        if (query_params.containsKey("fuel_type.name:")) {
            String fuel_type = query_params.get("fuel_type.name:").replace("\"", "");
            fuel_type_index = getIndex(mFuelTypeList, fuel_type);
        }

        if (query_params.containsKey("car_type:")) {
            String car_type = query_params.get("car_type:").replace("\"", "");
            // Labels other than these four leave car_type_index as it was.
            switch (car_type) {
                case "Top Spot":
                    car_type_index = 1;
                    break;
                case "Featured":
                    car_type_index = 2;
                    break;
                case "Premium Assist":
                    car_type_index = 3;
                    break;
                case "Exchangeable":
                    car_type_index = 4;
                    break;
            }
        }

        if (query_params.containsKey("price_in_lakh")) {
            String price = query_params.get("price_in_lakh").replace("\"", "");

            if (price.startsWith(":"))// :10 TO 20
            {
                String[] split_price = (price.split(":")[1]).split("TO");
                tv_min_price.setText(String.valueOf(split_price[0]));
                tv_max_price.setText(String.valueOf(split_price[1]));
            } else if (price.startsWith(">=")) {
                tv_min_price.setText(String.valueOf(price.split(">=")[1]));
            } else {
                tv_max_price.setText(String.valueOf(price.split("<=")[1]));

            }
        }

        if (query_params.containsKey("inspector.name:")) {
            String inspector = query_params.get("inspector.name:").replace("\"", "");
            inspector_index = getIndex(spinnerInspector, inspector);
        }

    }

    /**
     * Turns the clause string into a second map in the same key format as query_params and feeds
     * it to getDataFromParam, so for keys present in both sources the values from search_string
     * win. A null or empty string leaves search_params empty and skips parsing.
     */
    private void getDataFromSearchString() {
        search_params = new HashMap<>();
        if (search_string != null && !search_string.equals("")) {
            String[] split_params = search_string.split(" AND ");
            String[] param_key_value;

            for (int i = 0; i < split_params.length; i++) {

                // Range clauses are checked before the generic key:value split; the value kept is
                // whatever follows the field name, e.g. "price_in_lakh>=10" gives ">=10".
                if (split_params[i].contains("mileage_in_kilo")) {
                    String value = split_params[i].split("mileage_in_kilo")[1];
                    search_params.put("mileage_in_kilo", value);
                } else if (split_params[i].contains("price_in_lakh")) {
                    String value = split_params[i].split("price_in_lakh")[1];
                    search_params.put("price_in_lakh", value);
                } else if (split_params[i].contains("year")) {
                    String value = split_params[i].split("year")[1];
                    search_params.put("year", value);
                } else {
                    // Other clauses are "key:value"; the key gets its ':' back and single quotes
                    // are removed from the value, e.g. "color.name:'Red'" becomes color.name:
                    // mapped to Red.
                    param_key_value = split_params[i].split(":");
                    search_params.put(param_key_value[0] + ":", param_key_value[1].replace("'", ""));
                }
            }
            getDataFromParam(search_params);
        }
    }

    /**
     * Every view registered with this listener is a TextView, so the cast holds; the view is
     * remembered so the picker result can be written back into it. Each picker gets its list, a
     * search key built from the given name, a title and a reload flag.
     */
    @Override
    public void onClick(View v) {
        mSelectedView = (TextView) v;
        hideKeyBoard();
        switch (v.getId()) {

            case R.id.tv_manufacturer:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(spinnerManufacturer, "manufacturer", "Manufacturer", true),
                        SPN_MAKE_REQ
                );
                break;
            case R.id.tv_model:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(spinnerModel, "model", "Model", true), SPN_OTHER_REQ
                );
                break;
            case R.id.tv_build_type:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(spinnerBuild, "build", "Build", true), SPN_OTHER_REQ
                );
                break;
            case R.id.tv_car_type:

                startSearchableSelectActivity(
                        getPreparedSearchableSelect(mCarTypeList, "car type", "Car Type", false), SPN_OTHER_REQ
                );
                break;
            case R.id.tv_seller_type:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(mSellerTypeList, "seller type", "Seller Type", false), SPN_OTHER_REQ
                );
                break;
            case R.id.tv_trusted_seller:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(spinnerInspector, "inspector", "Inspector", false), SPN_OTHER_REQ
                );
                break;
            case R.id.tv_location:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(spinnerLocation, "location", "Location", true), SPN_OTHER_REQ
                );
                break;
            case R.id.tv_color:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(spinnerColor, "color", "Color", true), SPN_OTHER_REQ
                );
                break;
            case R.id.tv_condition:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(mCarCondition, "Car Condition", "Car Condition", false), SPN_OTHER_REQ
                );
                break;
            case R.id.tv_licence:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(mLicenceList, "licence", "Licence", false), SPN_OTHER_REQ
                );
                break;
            case R.id.tv_steering_position:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(mSteeringPosition, "steering position", "Steering Position", false), SPN_OTHER_REQ
                );
                break;

            case R.id.tv_transmission:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(mTransmission, "transmission", "Transmission", false), SPN_OTHER_REQ
                );
                break;

            case R.id.tv_fuel_type:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(mFuelTypeList, "fuel type", "Fuel Type", false), SPN_OTHER_REQ
                );
                break;

            case R.id.tv_plate_division:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(mPlateDivisionList, "plate division", "Plate Division", false), SPN_OTHER_REQ
                );
                break;

            case R.id.tv_plate_color:
                startSearchableSelectActivity(
                        getPreparedSearchableSelect(mPlateColorList, "plate color", "Plate Color", false), SPN_OTHER_REQ
                );
                break;

            // Clearing resets every picker text to its list's first entry and drops all tags and
            // indices, so the next search adds no picker keys; the price, mileage and year fields
            // keep their text.
            case R.id.tv_clear:
                setDefaultDataToView();
                resetTagToView();
                break;
        }

    }

    private void startSearchableSelectActivity(SearchableSelect data, int requestCode) {
        Intent intent = new Intent(getActivity(), SearchableSelectActivity.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The key is "search " plus requestBy, e.g. "search color" for the color picker.
     */
    private SearchableSelect getPreparedSearchableSelect(List<SpinnerItem> data, String requestBy, String title, boolean reload) {
        String keyForSearch = "search " + requestBy;
        return new SearchableSelect(data, keyForSearch, title, reload);
    }


    /**
     * A result other than RESULT_OK changes nothing. For the manufacturer, the old text is read
     * before setSelectedData overwrites it, and updateModel then compares it with the new choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case SPN_MAKE_REQ:
                mCurrentManufacture = tv_manufacturer.getText().toString();
                setSelectedData(data);
                updateModel();
                break;
            case SPN_OTHER_REQ:
                setSelectedData(data);
                break;
        }
    }

    /**
     * Position 0 or below, the "Any Manufacturer" entry, disables the model picker and resets it
     * to the first model entry with tag "0". A different manufacturer clears the models, sets tag
     * "0" so no old model position is searched, and loads that manufacturer's models. Picking the
     * same manufacturer again keeps the current model list and choice.
     */
    private void updateModel() {

        if (mSelectedItem.position <= 0) {
            tv_model.setEnabled(false);
            tv_model.setText(spinnerModel.get(0).getString());
            tv_model.setTag("0");
        } else if (!mCurrentManufacture.equals(mSelectedItem.getString())) {
            spinnerModel.clear();
            tv_model.setTag("0");
            tv_model.setEnabled(true);
            tv_model.setTextColor(getResources().getColor(R.color.secondary_text));
            // If the query throws IllegalStateException, the error goes to Crashlytics and a new
            // Realm instance is opened for later calls.
            try {
                if (realm.isClosed()) {
                    realm = Realm.getDefaultInstance();
                }
                getModelFromDB(mSelectedItem.position);
            } catch (IllegalStateException e) {
                crashlytics.recordException(e);
                realm = Realm.getDefaultInstance();

            }
        }
    }

    /**
     * The picker returns a SearchableItem under "data"; its label becomes the field text and its
     * position, as a string, the tag that getSelectedPositions parses at search time. Any failure,
     * including a null intent, is printed and sent to Crashlytics.
     */
    public void setSelectedData(@Nullable Intent data) {
        try {
            mSelectedItem = (SearchableItem) data.getSerializableExtra("data");
            if (mSelectedView != null) {
                mSelectedView.setText(mSelectedItem.getString());
                mSelectedView.setTag(String.valueOf(mSelectedItem.position));
            }
        } catch (Exception e) {
            e.printStackTrace();
            crashlytics.recordException(e);
        }
    }

    /**
     * Without a context nothing loads. Resource lists and Realm queries come first because
     * needSync runs the queries. If any table is empty a sync dialog appears and the lists stay
     * empty; otherwise the lists are filled and given their "Any …" entries, and only when
     * fromupdate is false and query_params is set is the previous query restored from both sources
     * before the labels are shown.
     */
    public void initDataForSpinners() {
        if (getContext() == null)
            return;

        loadDataFromResources();
        initRealmQuery();


        if (needSync()) {
            showSyncDialog(getActivity());
        } else {
            if (fromupdate) {
                getSpinnerDataFromDB();
                appendDefaultData();
            } else {
                if (query_params != null) {
                    getSpinnerDataFromDB();
                    appendDefaultData();
                    getDataFromParam(query_params);
                    getDataFromSearchString();
                    setSelectedDataToView();

                } else {
                    getSpinnerDataFromDB();
                    appendDefaultData();
                }

            }
        }

    }

    /**
     * Locations are limited to rows whose parent_id is 0, and that same query feeds both the
     * location list and the plate-division list.
     */
    private void initRealmQuery() {
        realm = Realm.getDefaultInstance();
        buildTypeQuery = realm.where(BuildTypeRealm.class);
        manufacturersQuery = realm.where(ManufacturersRealm.class);
        locationQuery = realm.where(LocationsRealm.class).equalTo("parent_id", 0);
        colorQuery = realm.where(ColorsRealm.class);
        modelQuery = realm.where(ModelsRealm.class);
        inspectorQuery = realm.where(InspectorRealm.class);
    }


    /**
     * True when any of the six tables has no rows; each query is run in full just to test for
     * emptiness.
     */
    private boolean needSync() {
        return buildTypeQuery.findAll().isEmpty() || manufacturersQuery.findAll().isEmpty() || locationQuery.findAll().isEmpty() || colorQuery.findAll().isEmpty() || modelQuery.findAll().isEmpty() || inspectorQuery.findAll().isEmpty();
    }

    /**
     * index is a position in spinnerManufacturer, whose entry 0 is the "Any" item with id 0.
     * Models whose manufacturer_id equals that entry's id are loaded sorted by name, then
     * any_model is put first and shown. any_model must already exist, so appendDefaultData has to
     * run before this.
     */
    private void getModelFromDB(int index) {
        spinnerModel.clear();

        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        RealmQuery<ModelsRealm> modelQuery = realm.where(ModelsRealm.class);
        modelQuery.equalTo("manufacturer_id", spinnerManufacturer.get(index).getId());
        RealmResults<ModelsRealm> models = modelQuery.sort("name").findAll();


        for (ModelsRealm model : models) {
            spinnerModel.add(new Models(model));
        }

        // Re-adding any_model at 0 keeps position 0 as "Any Model" after every reload, matching
        // the index rule in prepareQueryParams.
        spinnerModel.add(0, any_model);
        tv_model.setText(any_model.getString());

    }


    /**
     * Licence statuses get an "Any Licence Status" entry prepended here, while steering,
     * condition, transmission, fuel type and car type use their resource arrays as they are, so
     * the first array entry of each acts as the no-filter choice.
     */
    private void loadDataFromResources() {


        final Resources resources = getResources();
        mSteeringPosition = SearchableItem.getList(resources.getStringArray(R.array.steering_position));
        mCarCondition = SearchableItem.getList(resources.getStringArray(R.array.car_condition));
        mTransmission = SearchableItem.getList(resources.getStringArray(R.array.transmission));
        mPlateColorList = SearchableItem.getList(plate_color);
        mLicenceList = SearchableItem.getList(ArrayUtils.addAll(new String[]{"Any Licence Status"}, resources.getStringArray(R.array.licence)));
        mSellerTypeList = SearchableItem.getList(seller_type);
        price_index_array = getActivity().getResources().getStringArray(R.array.price_index);
        mFuelTypeList = SearchableItem.getList(resources.getStringArray(R.array.fuel_type));
        mCarTypeList = SearchableItem.getList(resources.getStringArray(R.array.array_car_type));
    }

    /**
     * Appends to the lists without clearing them, so a second call would duplicate entries.
     * Manufacturers and locations are sorted by name, and plate divisions take only locations that
     * have a non-empty short code.
     */
    private void getSpinnerDataFromDB() {
        RealmResults<BuildTypeRealm> listBuild = buildTypeQuery.findAll();

        for (BuildTypeRealm build : listBuild) {
            spinnerBuild.add(new BuildType(build));
        }

        RealmResults<ManufacturersRealm> manufacturerList = manufacturersQuery.sort("name").findAll();

        for (ManufacturersRealm manufacturers : manufacturerList) {
            spinnerManufacturer.add(new Manufacturers(manufacturers));
        }
        RealmResults<LocationsRealm> locationList = locationQuery.sort("name").findAll();

        for (LocationsRealm locations : locationList) {
            spinnerLocation.add(new Locations(locations));
        }
        RealmResults<LocationsRealm> locationList1 = locationQuery.findAll();

        for (LocationsRealm locations : locationList1) {
            if (locations.getShort_code() != null && !locations.getShort_code().isEmpty())
                mPlateDivisionList.add(new LocationShortCode(locations));
        }
        RealmResults<ColorsRealm> colorList = colorQuery.findAll();

        for (ColorsRealm colors : colorList) {
            spinnerColor.add(new Colors(colors));
        }

        RealmResults<InspectorRealm> inspectors = inspectorQuery.findAll();

        for (InspectorRealm inspectorRealm : inspectors) {
            spinnerInspector.add(new Inspector(inspectorRealm));

        }

    }

    /**
     * Pressing OK starts UpdateData with the activity and this fragment; nothing is shown when the
     * activity is null.
     */
    public void showSyncDialog(final Activity context) {
        if (context != null)
            new AlertDialog.Builder(context).setTitle("Data not available").setMessage("Press ok to sync the data").setIcon(R.mipmap.ic_launcher).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    new UpdateData(context, Search.this).execute();
                    dialog.dismiss();
                }
            }).show();
    }


    /**
     * The close icon only pops the back stack, so no params are built and no search is started.
     */
    public void setUpListener() {
        btn_search.setOnClickListener(mSearchListener);
        tv_manufacturer.setOnClickListener(this);
        tv_model.setOnClickListener(this);
        tv_build_type.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_color.setOnClickListener(this);
        tv_seller_type.setOnClickListener(this);
        tv_licence.setOnClickListener(this);
        tv_steering_position.setOnClickListener(this);
        tv_transmission.setOnClickListener(this);
        tv_plate_division.setOnClickListener(this);
        tv_plate_color.setOnClickListener(this);
        tv_fuel_type.setOnClickListener(this);
        tvCarType.setOnClickListener(this);
        tvCondition.setOnClickListener(this);
        tvTrustedSeller.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });
    }

    /**
     * Compares the trimmed name case-insensitively with each item's label and returns the first
     * matching position, or -1 when none matches; e.g. " red " matches an item labelled "Red".
     */
    public static int getIndex(List<SpinnerItem> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i).getString()).equalsIgnoreCase(name.trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The list argument is not read; each value from seller_type_index maps to its position, and
     * any other value gives -1.
     */
    public static int getSellerIndex(List<SpinnerItem> list, String name) {
        switch (name) {
            case "0":
                return 0;
            case "Dealer":
                return 1;
            case "Showroom":
                return 2;
            case "Private seller":
                return 3;
            default:
                return -1;
        }
    }

    /**
     * imm is only assigned when no title is shown; otherwise the call throws NullPointerException,
     * which is caught here and printed.
     */
    public void hideKeyBoard() {
        try {
            if (getView() != null) {
                if (getView().getWindowToken() != null)
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts an entry with id 0 at the head of each Realm-backed list, so position 0 means no
     * filter everywhere. any_model is kept in a field because getModelFromDB re-adds it after each
     * reload and setDefaultDataToView shows it. Ends by showing all the defaults.
     */
    private void appendDefaultData() {


        BuildType any_type = new BuildType();
        any_type.id = 0;
        any_type.name = "Any Build Type";
        spinnerBuild.add(0, any_type);

        Manufacturers any_manufacturer = new Manufacturers();
        any_manufacturer.id = 0;
        any_manufacturer.name = "Any Manufacturer";
        spinnerManufacturer.add(0, any_manufacturer);

        Locations any_location = new Locations();
        any_location.id = 0;
        any_location.name = "Any Location";
        spinnerLocation.add(0, any_location);

        LocationShortCode shortCode = new LocationShortCode();
        shortCode.id = 0;
        shortCode.short_code = "Any Plate Divisions";

        mPlateDivisionList.add(0, shortCode);


        Colors any_color = new Colors();
        any_color.id = 0;
        any_color.name = "Any Colors";
        spinnerColor.add(0, any_color);

        any_model = new Models();
        any_model.id = 0;
        any_model.name = "Any Model";
        spinnerModel.add(0, any_model);


        Inspector anySeller = new Inspector();
        anySeller.id = 0;
        anySeller.name = "Any Seller";
        spinnerInspector.add(0, anySeller);

        setDefaultDataToView();

    }

    /**
     * Shows each list's first entry and disables the model picker until a manufacturer is chosen;
     * tags and indices are left alone, which is why clearing also calls resetTagToView.
     */
    private void setDefaultDataToView() {

        tv_manufacturer.setText(spinnerManufacturer.get(0).getString());
        tv_model.setText(any_model.getString());
        tv_model.setEnabled(false);
        tv_steering_position.setText(mSteeringPosition.get(0).getString());
        tvCondition.setText(mCarCondition.get(0).getString());
        tv_transmission.setText(mTransmission.get(0).getString());
        tv_build_type.setText(spinnerBuild.get(0).getString());
        tv_location.setText(spinnerLocation.get(0).getString());
        tv_color.setText(spinnerColor.get(0).getString());
        tv_plate_color.setText(mPlateColorList.get(0).getString());
        tv_plate_division.setText(mPlateDivisionList.get(0).getString());
        tv_seller_type.setText(mSellerTypeList.get(0).getString());
        tv_licence.setText(mLicenceList.get(0).getString());
        tv_fuel_type.setText(mFuelTypeList.get(0).getString());
        tvCarType.setText(mCarTypeList.get(0).getString());
        tvTrustedSeller.setText(spinnerInspector.get(0).getString());
        swFinancing.setChecked(false);
    }

    /**
     * Null tags make getSelectedPositions keep the indices, which are zeroed here, so the next
     * search treats every picker as "Any".
     */
    private void resetTagToView() {

        tv_manufacturer.setTag(null);
        tv_model.setTag(null);
        tv_steering_position.setTag(null);
        tv_transmission.setTag(null);
        tv_build_type.setTag(null);
        tv_location.setTag(null);
        tv_color.setTag(null);
        tv_plate_color.setTag(null);
        tv_plate_division.setTag(null);
        tv_seller_type.setTag(null);
        tv_licence.setTag(null);
        tv_fuel_type.setTag(null);
        tvCarType.setTag(null);
        tvTrustedSeller.setTag(null);
        type_index = 0;
        manufacturer_index = 0;
        model_index = 0;
        location_index = 0;
        color_index = 0;
        seller_index = 0;
        licence_index = 0;
        steering_position_index = 0;
        transmission_index = 0;
        licence_plate_color_index = 0;
        plate_division_index = 0;
        fuel_type_index = 0;
        car_type_index = 0;
        inspector_index = 0;
    }

    /**
     * Shows the label at each restored index in its list. A model index below 0 leaves the model
     * text as getModelFromDB set it.
     */
    private void setSelectedDataToView() {
        tv_manufacturer.setText(spinnerManufacturer.get(manufacturer_index).getString());
        if (model_index >= 0)
            tv_model.setText(spinnerModel.get(model_index).getString());
        tv_build_type.setText(spinnerBuild.get(type_index).getString());
        tv_plate_division.setText(mPlateDivisionList.get(plate_division_index).getString());
        tv_color.setText(spinnerColor.get(color_index).getString());
        tv_steering_position.setText(mSteeringPosition.get(steering_position_index).getString());
        tv_location.setText(spinnerLocation.get(location_index).getString());
        tv_seller_type.setText(mSellerTypeList.get(seller_index).getString());
        tv_licence.setText(mLicenceList.get(licence_index).getString());
        tv_transmission.setText(mTransmission.get(transmission_index).getString());
        tv_plate_color.setText(mPlateColorList.get(licence_plate_color_index).getString());
        tv_fuel_type.setText(mFuelTypeList.get(fuel_type_index).getString());
        tvCarType.setText(mCarTypeList.get(car_type_index).getString());
        tvCondition.setText(mCarCondition.get(condition_index).getString());
        tvTrustedSeller.setText(spinnerInspector.get(inspector_index).getString());

        // Car type 3, Premium Assist, also turns on the financing switch, matching how
        // prepareQueryParams treats the switch.
        if (car_type_index == 3) {
            swFinancing.setChecked(true);
        }

    }


    /**
     * Rebuilt on each search by prepareQueryParams, then logged and passed to AlgoliaSearch.
     */
    HashMap<String, String> params;

    /**
     * Positions in the matching lists, where 0 means "Any"; set from view tags by
     * getSelectedPositions or from a previous query by getDataFromParam.
     */
    int manufacturer_index, type_index, model_index, steering_position_index, transmission_index, year_index, condition_index,
            location_index, color_index, plate_division_index, licence_plate_color_index, seller_index, mileage_index, price_index, licence_index
            , fuel_type_index, car_type_index, inspector_index;

    String[] price_index_array;

    Models any_model;

    /**
     * Logs a fb_mobile_search event whose fb_search_string is the params map in its toString form.
     */
    private void logToFBAnalytics(String _name) {
        Bundle params = new Bundle();
        params.putString("fb_search_string", _name);
        logger.logEvent(
                "fb_mobile_search",
                params);
    }

    /**
     * Order matters: positions are read from tags, the map is built from those positions, then it
     * is logged and sent.
     */
    private void makeSearch() {

        MMCDBApp.track_event("search", "filter_search", null);
        getSelectedPositions();
        prepareQueryParams();
        logToFBAnalytics(params.toString());
        startAlgoliaSearchActivity();
    }

    /**
     * Tags are set only by a picker result or by updateModel, so a field never picked keeps its
     * index from the defaults or a restored query. A tag holds the position string from
     * setSelectedData, e.g. "3" gives index 3.
     */
    private void getSelectedPositions() {

        if (tv_manufacturer.getTag() != null)
            manufacturer_index = Integer.parseInt(tv_manufacturer.getTag().toString());

        if (tv_model.getTag() != null)
            model_index = Integer.parseInt(tv_model.getTag().toString());

        if (tv_build_type.getTag() != null)
            type_index = Integer.parseInt(tv_build_type.getTag().toString());

        if (tv_color.getTag() != null)
            color_index = Integer.parseInt(tv_color.getTag().toString());

        if (tv_location.getTag() != null)
            location_index = Integer.parseInt(tv_location.getTag().toString());

        if (tv_seller_type.getTag() != null)
            seller_index = Integer.parseInt(tv_seller_type.getTag().toString());

        if (tv_licence.getTag() != null)
            licence_index = Integer.parseInt(tv_licence.getTag().toString());

        if (tv_steering_position.getTag() != null)
            steering_position_index = Integer.parseInt(tv_steering_position.getTag().toString());

        if (tvCondition.getTag() != null)
            condition_index = Integer.parseInt(tvCondition.getTag().toString());

        if (tv_transmission.getTag() != null)
            transmission_index = Integer.parseInt(tv_transmission.getTag().toString());

        if (tv_plate_color.getTag() != null)
            licence_plate_color_index = Integer.parseInt(tv_plate_color.getTag().toString());

        if (tv_plate_division.getTag() != null)
            plate_division_index = Integer.parseInt(tv_plate_division.getTag().toString());

        if (tv_fuel_type.getTag() != null)
            fuel_type_index = Integer.parseInt(tv_fuel_type.getTag().toString());

        if (tvCarType.getTag() != null)
            car_type_index = Integer.parseInt(tvCarType.getTag().toString());

        if (tvTrustedSeller.getTag() != null)
            inspector_index = Integer.parseInt(tvTrustedSeller.getTag().toString());


    }

    /**
     * Forces the soft keyboard open when no view is accepting text yet, and keeps the manager for
     * hideKeyBoard.
     */
    private void showKeyBoardForSearchBox() {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.isAcceptingText())
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Wired by ButterKnife.bind; reveals the extra filter block and hides the link that opened it.
     */
    @OnClick(R.id.tv_more_filter)
    public void clickOnMoreFilter() {

        tvMoreFilter.setVisibility(View.GONE);
        llMoreFilter.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the screen name each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        MMCDBApp.track(getActivity(), SCREEN_NAME);
    }


    /**
     * The Realm instance is closed whenever the fragment stops; code that queries afterwards must
     * reopen it, as getModelFromDB does.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (realm != null)
            realm.close();
    }

}
