/*
 * Runs the second page of a sell-your-car form as a fragment. It fills pick lists for colour,
 * location, township, fuel type, transmission and owner count from string arrays and the Realm
 * database, and when editing an existing listing it preloads those choices, the description and
 * the VIN. Tapping a picker field opens SearchableSelectActivity, and the returned item's text and
 * list position are written onto the tapped TextView. Each picker's tag holds the chosen position
 * as a string, or null when nothing is chosen, and this is the shared state read back at submit
 * time. When a SellYourCarEvent.ChangeToSecondListingForm arrives on the EventBus, the tags are
 * validated and parsed, and a UsedCarListings built from them is passed to the host's
 * FragmentChangeListener.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.SpinnerItem;
import com.daltevel.mmcarsdb.data.Colors;
import com.daltevel.mmcarsdb.data.ColorsRealm;
import com.daltevel.mmcarsdb.data.Locations;
import com.daltevel.mmcarsdb.data.LocationsRealm;
import com.daltevel.mmcarsdb.data.SearchableItem;
import com.daltevel.mmcarsdb.events.SellYourCarEvent;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.SearchableSelect;
import com.daltevel.mmcarsdb.models.UsedCarListings;
import com.daltevel.mmcarsdb.util.Utils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also the click listener for the six picker TextViews, which are routed through onClick to the
 * selection activity.
 */
public class SecondListingForm extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores the car type and the listing being edited, read
     * back in onCreate.
     */
    private static final String ARG_CARTYPE = "param1";
    private static final String ARG_LISTING = "param2";
    /**
     * Request codes for the selection activity. A division result must also rebuild the township
     * list, so it gets its own code; every other picker shares SPN_OTHER_REQ.
     */
    public static final int SPN_DIV_REQ=101,SPN_OTHER_REQ=102;
    /**
     * Positions into the matching pick lists, except steering_position_index, which holds the
     * value sent as-is (1 for right-hand drive, 2 for left-hand drive).
     */
    int division_index,transmission_index,fuel_type_index,steering_position_index,color_index,licence_index,no_of_owners_index;

    FragmentChangeListener fragmentChangeListener;
    Realm realm;
    RealmQuery<LocationsRealm> locationQuery;
    RealmQuery<ColorsRealm> colorQuery;
    private FirebaseCrashlytics crashlytics;

    private enum Mode{
        DATA_PROVIDED, LOT_NUM_PROVIDED,NEW_LISTING
    }

    @BindView(R.id.tv_vim) TextView tv_vim;
    @BindView(R.id.et_vim) EditText et_vim;

    @BindView(R.id.tv_fuel_type) TextView tv_fuel_type;
    @BindView(R.id.tv_transmission) TextView tv_transmission;
    @BindView(R.id.tv_color) TextView tv_color;
    @BindView(R.id.tv_division) TextView tv_division;

    @BindView(R.id.lbl_fueltype) TextView lbl_fueltype;
    @BindView(R.id.lbl_transmission) TextView lbl_transmission;
    @BindView(R.id.lbl_color) TextView lbl_color;
    @BindView(R.id.lbl_division) TextView lbl_division;
    @BindView(R.id.tv_township) TextView tv_township;
    @BindView(R.id.lbl_township) TextView lbl_township;

    @BindView(R.id.tv_num_owner) TextView tv_num_owner;
    @BindView(R.id.lbl_num_owners) TextView lbl_num_owners;

    @BindView(R.id.error_color) TextView errorColor;
    @BindView(R.id.error_division) TextView errorDivision;
    @BindView(R.id.error_fuel_type) TextView errorFuelType;
    @BindView(R.id.error_township) TextView errorTownship;
    @BindView(R.id.error_transmission) TextView errorTransmission;
    @BindView(R.id.error_num_owner) TextView errorNumOwner;
    @BindView(R.id.info_vim) TextView infoVim;

    @BindView(R.id.iv_info) ImageView ivInfo;

    @BindView(R.id.chk_agree) CheckBox chkAgree;

    @BindView(R.id.btn_LHD) Button btn_LHD;
    @BindView(R.id.btn_RHD) Button btn_RHD;

    @BindView(R.id.et_description) EditText et_description;

    @BindView(R.id.ll_description) LinearLayout llDescription;
    @BindView(R.id.tv_short) TextView tvShort;
    @BindView(R.id.tv_normal) TextView tvNormal;
    @BindView(R.id.tv_good) TextView tvGood;
    @BindView(R.id.tv_best) TextView tvBest;
    @BindView(R.id.rl_desc_label) RelativeLayout rlDescLabel;
    @BindView(R.id.tv_rate) TextView tvRate;


    private DashboardFragment.CarType carType;
    ProgressDialog progressDialog;

    /**
     * Pick lists shown by the selection activity. The resource lists are rebuilt in
     * loadDataFromResources; the location, colour and township lists are refilled from Realm.
     */
    private ArrayList<SpinnerItem> mLicenceList = new ArrayList<>();
    private ArrayList<SpinnerItem> mNoOfOwner = new ArrayList<>();
    private ArrayList<SpinnerItem> mFuelList = new ArrayList<>();
    private ArrayList<SpinnerItem> mTransmissionList = new ArrayList<>();
    private ArrayList<SpinnerItem> mSteeringList = new ArrayList<>();
    private ArrayList<SpinnerItem> spinnerColor = new ArrayList<> ();
    private ArrayList<SpinnerItem> spinnerTownship = new ArrayList<> ();
    private ArrayList<SpinnerItem> spinnerLocation = new ArrayList<> ();
    private UsedCarListings usedCarListings;
    /**
     * The picker last tapped in onClick. setSelectedData writes the returned choice onto it, so it
     * must be set before the selection activity is started.
     */
    private TextView mSelectedView;
    private SearchableItem mSelectedItem;


    Listings.ListingsData listingObj = null;
    private Mode mode;
    /**
     * Division text captured just before a new division is applied, so updateTownShipSpinner can
     * tell whether the division changed. Starts empty.
     */
    private String mCurrentDivision = "";
    /**
     * -1 on township_index means the township should be looked up from the edited listing's city
     * id; 0 selects the first township.
     */
    int township_index = -1, model_index = -1;

    String title = "";

    /**
     * Entry point for filling the form, called from onViewCreated once Realm is open. If either
     * the top-level locations or the colours are missing from Realm, nothing beyond the resource
     * lists is set up: no database lists, no preset values and no hints.
     */
    public void initializeSpinner(){
        loadDataFromResources();
        initRealmQuery();
        if(!needSync()){
            getSpinnerDataFromDB();
            // Editing path: text fields first, then indexes resolved from the listing, then
            // selected styling, then picker texts and tags. setDefaultDataToSpinner relies on the
            // indexes computed just before it.
            if (listingObj != null){
                setDataToEditViews();
                getIndexes();
                setTextViewStyle();
                setDefaultDataToSpinner();
            }else{
                // New listing: start townships at the first entry and show hint text instead of
                // values, leaving every picker tag null until the user chooses.
                model_index = 0;
                township_index = 0;
                setHintTextToTextView();
            }
        }
    }

    /**
     * Reopens Realm if onDestroyView closed it. The location query keeps only rows with parent_id
     * 0, which are the divisions; townships are rows whose parent_id is a division's id.
     */
    private void initRealmQuery(){
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        locationQuery = realm.where(LocationsRealm.class).equalTo("parent_id",0);
        colorQuery = realm.where(ColorsRealm.class);
    }

    /**
     * The first entry of the fuel, transmission and steering arrays is dropped, so list position 0
     * is the first real option. prepareDataToSend adds 1 to the fuel and transmission positions to
     * get the value it sends.
     */
    private void loadDataFromResources(){
        Resources r = getResources();
        mLicenceList = SearchableItem.getList(r.getStringArray(R.array.licence));
        mFuelList = SearchableItem.getList(r.getStringArray(R.array.fuel_type));
        mFuelList.remove(0);
        mTransmissionList = SearchableItem.getList(r.getStringArray(R.array.transmission));
        mTransmissionList.remove(0);
        mSteeringList = SearchableItem.getList(r.getStringArray(R.array.steering_position));
        mSteeringList.remove(0);
        mNoOfOwner = SearchableItem.getList(r.getStringArray(R.array.owners));
    }

    /**
     * Finds the first item whose text equals name, ignoring case, and skips items with null text.
     * Falls back to 0 when nothing matches or the list is empty, so an unknown value shows the
     * first option rather than failing.
     */
    public static int getIndex(List<SpinnerItem> list, String name){
        int position= 0;
        if(list.size() > 0){
            for(int i=0; i<list.size();i++){
                if(list.get(i).getString()!= null) {
                    if (list.get(i).getString().equalsIgnoreCase(name)) {
                        position = i;
                        break;
                    }
                }
            }
        }
		return position;
    }

    /**
     * Maps the edited listing's stored values to list positions. Division, owners, fuel,
     * transmission and colour are matched by text; steering_position must be an integer string or
     * parseInt throws.
     */
    private void getIndexes(){
        division_index = getIndex(spinnerLocation,listingObj.state);
        licence_index = Utils.getLicenceIndex(listingObj.licence_status);
        no_of_owners_index = getIndex(mNoOfOwner,listingObj.no_of_owners);
        fuel_type_index = getIndex(mFuelList,listingObj.fuel_type);
        transmission_index = getIndex(mTransmissionList,listingObj.transmission);
        steering_position_index = Integer.parseInt(listingObj.steering_position);
        color_index = getIndex(spinnerColor, listingObj.color);

        // Applies the steering value through the button handlers, so both the highlight and
        // steering_position_index match. Any value other than 1 selects left-hand drive.
        if(steering_position_index==1){
            clickOnRHDButton();
        }else{
            clickOnLHDButton();
        }
    }

    /**
     * True when Realm has no divisions or no colours yet. In that case initializeSpinner skips the
     * database-backed setup.
     */
    private boolean needSync(){
        return (locationQuery.findAll().isEmpty() || colorQuery.findAll().isEmpty());
    }

    /**
     * Divisions are sorted by name, so positions in spinnerLocation follow that order. Colours
     * keep the query's natural order.
     */
    private void getSpinnerDataFromDB(){
        //Create spinner data lists from database
        spinnerLocation.clear();
        spinnerColor.clear();
        for (LocationsRealm location: locationQuery.sort("name").findAll()){
            spinnerLocation.add(new Locations(location));
        }

        for(ColorsRealm color: colorQuery.findAll()){
            spinnerColor.add(new Colors(color));
        }
    }

    /**
     * Creates the form with no arguments, so listingObj stays null and the new-listing path runs.
     */
    public static SecondListingForm newInstance(){
        return new SecondListingForm();
    }

    /**
     * Both values go into the arguments Bundle as Serializable, so CarType and ListingsData must
     * be serializable. Passing a listing puts the form in edit mode.
     */
    public static SecondListingForm newInstance(DashboardFragment.CarType carType, Listings.ListingsData listingsData){
        Bundle args = new Bundle();
        SecondListingForm fragment = new SecondListingForm();
        args.putSerializable(ARG_CARTYPE, carType);
        args.putSerializable(ARG_LISTING, listingsData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Styles the VIN field as filled: shows its label and the info text and applies the rounded
     * border.
     */
    private void setSelectedStyleForEditText(TextView tv, TextView editText, TextView infoVim){
        tv.setVisibility(View.VISIBLE);
        infoVim.setVisibility(View.VISIBLE);
        editText.setBackgroundResource(R.drawable.border_background_mmcdb_radius);
    }

    /**
     * Hints shown on the picker fields of a new listing until a value is chosen.
     */
    private void setHintTextToTextView(){
        tv_transmission.setHint(getString(R.string.lbl_transmission));
        tv_fuel_type.setHint(getString(R.string.lbl_fuel_type));
        tv_color.setHint(getString(R.string.lbl_color));
        tv_division.setHint(getString(R.string.lbl_division));
        tv_township.setHint(getString(R.string.lbl_townships));
        tv_num_owner.setHint(getString(R.string.lbl_num_owners));
    }

    /**
     * Opposite of setErrorStyle: shows the floating label, applies the normal bordered background
     * and hides the error text.
     */
    private void setSelectedStyle(TextView lbl, TextView item, TextView error){
        lbl.setVisibility(View.VISIBLE);
        item.setBackgroundResource(R.drawable.spinner_bg_with_border_mmcdb);
        error.setVisibility(View.GONE);
    }

    /**
     * Shows the error text, marks the field red and hides the floating label.
     */
    private void setErrorStyle(TextView error, TextView item, TextView lbl){
        error.setVisibility(View.VISIBLE);
        item.setBackgroundResource(R.drawable.spinner_bg_with_border_red);
        lbl.setVisibility(View.GONE);
    }

    /**
     * Finds the position of the item whose id equals id, by comparing both as strings. Unlike the
     * name-based overload, it returns -1 when there is no match or the list is empty.
     */
    public static int getIndex(List<SpinnerItem> list, int id){
        int position = -1;
        if(list.size()>0){
            for(int i=0; i<list.size();i++){
                String _id = String.valueOf(list.get(i).getId());
                if(_id != null) {
                    if (_id.equals(String.valueOf(id))) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position;
    }

    /**
     * Fills the description and VIN from the edited listing. A NullPointerException raised here is
     * sent to Crashlytics, so initFirebase must already have run.
     */
    private void setDataToEditViews(){
        try {
            if (listingObj != null) {
                // The agreement checkbox is hidden when editing an existing listing.
                chkAgree.setVisibility(View.GONE);

                // Stored content has each carriage return followed by a space turned into a
                // newline. When MDetect reports that the device does not render Unicode, the text
                // is converted with Rabbit.uni2zg so it displays correctly with the font set in
                // setUpZgunicodetector.
                if (listingObj.content != null) {
                    if(MDetect.INSTANCE.isUnicode())
                        et_description.setText(listingObj.content.replaceAll("\r ", "\n"));
                    else
                        et_description.setText(Rabbit.uni2zg(listingObj.content.replaceAll("\r ", "\n")));
                }

                if (listingObj.vin != null) {
                    et_vim.setText(listingObj.vin);
                }
            }

        }catch (NullPointerException e){
            crashlytics.recordException(e);
        }
    }

    /**
     * Gives every preset picker and the VIN field the selected look, so an edited listing shows
     * labels rather than hints.
     */
    private void setTextViewStyle(){
        setSelectedStyle(lbl_transmission, tv_transmission, errorTransmission);
        setSelectedStyle(lbl_fueltype, tv_fuel_type, errorFuelType);
        setSelectedStyle(lbl_color, tv_color, errorColor);
        setSelectedStyle(lbl_division, tv_division, errorDivision);
        setSelectedStyle(lbl_township, tv_township, errorTownship);
        setSelectedStyle(lbl_num_owners, tv_num_owner, errorNumOwner);
        setSelectedStyleForEditText(tv_vim, et_vim, infoVim);
    }

    /**
     * Writes each resolved index into the picker text and tag. The tag is the position as a
     * string, which getSelectedPositions parses back at submit time.
     */
    private void setDefaultDataToSpinner(){
        tv_color.setText(spinnerColor.get(color_index).getString());
        tv_color.setTag(String.valueOf(color_index));

        // Only reached from the branch where listingObj is set, so division_index from getIndexes
        // is kept; the last-location fallback would apply only to a null listing.
        division_index = listingObj == null ? spinnerLocation.size() - 1 : division_index;
        tv_division.setText(spinnerLocation.get(division_index).getString());
        tv_division.setTag(String.valueOf(division_index));

        tv_num_owner.setText(mNoOfOwner.get(no_of_owners_index).getString());
        tv_num_owner.setTag(String.valueOf(no_of_owners_index));

        tv_fuel_type.setText(mFuelList.get(fuel_type_index).getString());
        tv_fuel_type.setTag(String.valueOf(fuel_type_index));

        tv_transmission.setText(mTransmissionList.get(transmission_index).getString());
        tv_transmission.setTag(String.valueOf(transmission_index));

        // Loads the townships of the preset division. With township_index still -1, the township
        // is then found from the listing's city id.
        updateTownShipSpinner(division_index);
    }

    private void initFirebase(){
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * The search hint is "search " plus the label, for example "search color".
     */
    private SearchableSelect getPreparedSearchableSelect(List<SpinnerItem> list,String label, String title, boolean hasSearch){
        SearchableSelect searchableSelect = new SearchableSelect(list,"search "+label,title,hasSearch);
        return searchableSelect;
    }

    /**
     * When MDetect reports a non-Unicode device, the description field gets the font from Utils.mm
     * so converted text displays correctly.
     */
    private void setUpZgunicodetector(){
        if(!MDetect.INSTANCE.isUnicode()) et_description.setTypeface(Utils.mm(getContext()));
    }



    /**
     * Reads the chosen SearchableItem from the "data" extra and writes its text and position onto
     * the picker tapped last. mSelectedItem is kept because the division case in onActivityResult
     * reads its position afterwards.
     */
    public void setSelectedData(Intent data){
        mSelectedItem = (SearchableItem) data.getSerializableExtra("data");

        if (mSelectedView != null) {
            mSelectedView.setText(mSelectedItem.getString());
            mSelectedView.setTag(String.valueOf(mSelectedItem.position));
        } else {
            Toast.makeText(getContext(), "Enable to set selected data. Please try again!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Routes all six pickers to this fragment's onClick; the info icon opens the description help
     * dialog instead.
     */
    public void setUpListener() {
        tv_color.setOnClickListener(this);
        tv_division.setOnClickListener(this);
        tv_township.setOnClickListener(this);
        tv_num_owner.setOnClickListener(this);
        tv_fuel_type.setOnClickListener(this);
        tv_transmission.setOnClickListener(this);

        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog();
            }
        });
    }

    /**
     * Rebuilds townships for the division at position in spinnerLocation. The rebuild runs when
     * the division text differs from mCurrentDivision, or whenever a listing is being edited.
     */
    private void updateTownShipSpinner(int position){
        if(!mCurrentDivision.equals(tv_division.getText().toString()) || listingObj!=null) {
            spinnerTownship.clear();
            if(realm==null || realm.isClosed()){
                realm = Realm.getDefaultInstance();
            }
            // Townships are the location rows whose parent_id equals the chosen division's id,
            // sorted by name.
            for (LocationsRealm location : realm.where(LocationsRealm.class).equalTo("parent_id", spinnerLocation.get(position).getId()).sort("name").findAll()) {
                spinnerTownship.add(new Locations(location));
            }
            // Example: after a division pick township_index is 0, so the first township is shown
            // and tagged "0"; only the initial edit pass, with township_index at -1, searches by
            // the listing's city id.
            township_index = township_index == -1 ? getIndex(spinnerTownship, listingObj.city) : township_index;
            tv_township.setText(spinnerTownship.get(township_index).getString());
            tv_township.setTag(String.valueOf(township_index));
        }
    }

    /**
     * Results are applied only when the selection activity returns RESULT_OK; a cancelled pick
     * leaves the previous text and tag in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case SPN_DIV_REQ:
                    // Captured before setSelectedData overwrites the division text, so
                    // updateTownShipSpinner compares the old division with the new one.
                    mCurrentDivision = tv_division.getText().toString();
                    setSelectedData(data);
                    // A new division invalidates the old township, so selection restarts at the
                    // first township of the new division.
                    township_index = 0;
                    updateTownShipSpinner(mSelectedItem.position);
                    break;

                case SPN_OTHER_REQ:
                    setSelectedData(data);
                    break;

            }
        }

    }

    /**
     * Despite the variable name, returns true only when all six pickers have a tag, meaning the
     * form is complete. Every field is checked without stopping early, so all missing fields are
     * marked at once.
     */
    private boolean showError(){
        boolean hasError = true;
        if(tv_transmission.getTag() == null){
            setErrorStyle(errorTransmission, tv_transmission, lbl_transmission);
            hasError = false;
        }
        if(tv_fuel_type.getTag() == null){
            setErrorStyle(errorFuelType, tv_fuel_type, lbl_fueltype);
            hasError = false;
        }
        if(tv_color.getTag() == null){
            setErrorStyle(errorColor, tv_color, lbl_color);
            hasError = false;
        }
        if(tv_division.getTag() == null){
            setErrorStyle(errorDivision, tv_division, lbl_division);
            hasError = false;
        }
        if(tv_township.getTag() == null){
            setErrorStyle(errorTownship, tv_township, lbl_township);
            hasError = false;
        }
        if(tv_num_owner.getTag() == null){
            setErrorStyle(errorNumOwner, tv_num_owner, lbl_num_owners);
            hasError = false;
        }
        return hasError;
    }

    /**
     * Parses each picker tag back into its index. Tags must be non-null numeric strings, so this
     * is called only after showError returns true.
     */
    private void getSelectedPositions(){
        transmission_index = Integer.parseInt(tv_transmission.getTag().toString());
        fuel_type_index = Integer.parseInt(tv_fuel_type.getTag().toString());
        color_index = Integer.parseInt(tv_color.getTag().toString());
        division_index = Integer.parseInt(tv_division.getTag().toString());
        township_index = Integer.parseInt(tv_township.getTag().toString());
        no_of_owners_index = Integer.parseInt(tv_num_owner.getTag().toString());
    }

    /**
     * The SearchableSelect travels in the "data" extra; the result comes back through
     * onActivityResult with the same request code.
     */
    private void startSearchableSelectActivity(SearchableSelect searchableSelect, int requestCode){
        Intent intent = new Intent(getContext(),SearchableSelectActivity.class);
        intent.putExtra("data",searchableSelect);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Left-hand drive stores 2 and swaps the highlighted background and text colour between the
     * two buttons.
     */
    @OnClick(R.id.btn_LHD)
    public void clickOnLHDButton(){
        steering_position_index = 2;
        btn_RHD.setBackgroundResource(R.drawable.right_side_border_background);
        btn_LHD.setBackgroundResource(R.drawable.left_side_selected_border_background);
        btn_LHD.setTextColor(getResources().getColor(R.color.white));
        btn_RHD.setTextColor(getResources().getColor(R.color.hint_color));
    }

    /**
     * Right-hand drive stores 1, the same value onViewCreated sets before the form is filled.
     */
    @OnClick(R.id.btn_RHD)
    public void clickOnRHDButton(){
        steering_position_index = 1;
        btn_LHD.setBackgroundResource(R.drawable.left_side_border_background);
        btn_RHD.setBackgroundResource(R.drawable.right_side_selected_border_background);
        btn_RHD.setTextColor(getResources().getColor(R.color.white));
        btn_LHD.setTextColor(getResources().getColor(R.color.hint_color));
    }

    /**
     * Runs on the main thread when the host posts the event to move on. Nothing is sent while a
     * required picker is empty; the missing ones are marked instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlaceListLoadedEvent(final SellYourCarEvent.ChangeToSecondListingForm event) {
        if(showError()) {
            getSelectedPositions();
            UsedCarListings usedCarListings = prepareDataToSend();
            fragmentChangeListener.onDataPass(usedCarListings, null);
        }
    }

    /**
     * The host activity must implement FragmentChangeListener, or this cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentChangeListener = (FragmentChangeListener)context;
    }

    /**
     * Reads the car type and the listing to edit, if given. Registration is checked first so a
     * second onCreate does not register twice; the matching unregister is in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            carType = (DashboardFragment.CarType) getArguments().getSerializable(ARG_CARTYPE);
            listingObj = (Listings.ListingsData) getArguments().getSerializable(ARG_LISTING);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sell_your_car_page_two, container, false);
        // Binds the annotated views and the button click handlers to the inflated layout; none of
        // them can be used before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unregisters from the EventBus that onCreate registered with.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Closes the Realm opened in onViewCreated. The Realm helpers reopen it if the view is created
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Realm and Crashlytics are set up before initializeSpinner because the spinner setup
        // queries Realm and reports exceptions to Crashlytics.
        realm = Realm.getDefaultInstance();
        initFirebase();
        // Default steering value 1 (right-hand drive); an edited listing overrides it in
        // getIndexes.
        steering_position_index = 1;
        initializeSpinner();
        setUpListener();
        setUpZgunicodetector();
        setTextWatcherToDescription();
        setFocusedChangedListenertoEditText();
    }

    /**
     * Rates the description length with four bars and a label on every text change.
     */
    private void setTextWatcherToDescription(){
        et_description.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the whole field length, not the changed range. Example: 300 characters is
                // above 289 but not above 423, so three bars are shown as good, the last is blank
                // and the label reads "Good".
                int descriptionLength = et_description.getText().toString().length();
               llDescription.setVisibility(View.VISIBLE);
               // Bands: over 423 is Best, 290 to 423 is Good, 183 to 289 is Normal, 1 to 182 is
               // Too Short; an empty field hides the rating.
               if(descriptionLength > 423){
                   tvShort.setVisibility(View.VISIBLE);
                   tvShort.setBackgroundResource(R.drawable.bg_desc_best);

                   tvNormal.setVisibility(View.VISIBLE);
                   tvNormal.setBackgroundResource(R.drawable.bg_desc_best);

                   tvGood.setVisibility(View.VISIBLE);
                   tvGood.setBackgroundResource(R.drawable.bg_desc_best);

                   tvBest.setVisibility(View.VISIBLE);
                   tvBest.setBackgroundResource(R.drawable.bg_desc_best);
                   rlDescLabel.setVisibility(View.VISIBLE);
                   tvRate.setText("Best");
               }else if(descriptionLength > 289){
                   tvShort.setVisibility(View.VISIBLE);
                   tvShort.setBackgroundResource(R.drawable.bg_desc_good);

                   tvNormal.setVisibility(View.VISIBLE);
                   tvNormal.setBackgroundResource(R.drawable.bg_desc_good);

                   tvGood.setVisibility(View.VISIBLE);
                   tvGood.setBackgroundResource(R.drawable.bg_desc_good);

                   tvBest.setVisibility(View.VISIBLE);
                   tvBest.setBackgroundResource(R.drawable.bg_desc_blank);
                   rlDescLabel.setVisibility(View.VISIBLE);
                   tvRate.setText("Good");
               }else if(descriptionLength > 182){
                   tvShort.setVisibility(View.VISIBLE);
                   tvShort.setBackgroundResource(R.drawable.bg_desc_normal);

                   tvNormal.setVisibility(View.VISIBLE);
                   tvNormal.setBackgroundResource(R.drawable.bg_desc_normal);

                   tvGood.setVisibility(View.VISIBLE);
                   tvGood.setBackgroundResource(R.drawable.bg_desc_blank);

                   tvBest.setVisibility(View.VISIBLE);
                   tvBest.setBackgroundResource(R.drawable.bg_desc_blank);
                   rlDescLabel.setVisibility(View.VISIBLE);
                   tvRate.setText("Normal");
               }else if(descriptionLength > 0){
                   tvShort.setVisibility(View.VISIBLE);
                   tvShort.setBackgroundResource(R.drawable.bg_desc_short);

                   tvNormal.setVisibility(View.VISIBLE);
                   tvNormal.setBackgroundResource(R.drawable.bg_desc_blank);

                   tvGood.setVisibility(View.VISIBLE);
                   tvGood.setBackgroundResource(R.drawable.bg_desc_blank);

                   tvBest.setVisibility(View.VISIBLE);
                   tvBest.setBackgroundResource(R.drawable.bg_desc_blank);
                   rlDescLabel.setVisibility(View.VISIBLE);
                   tvRate.setText("Too Short");
               }else if(descriptionLength == 0){
                   llDescription.setVisibility(View.GONE);
                   rlDescLabel.setVisibility(View.GONE);
               }
           }

           @Override
           public void afterTextChanged(Editable s) {

           }
        });
    }

    /**
     * When the VIN field loses focus, it keeps the filled look with its label and info text shown.
     */
    private void setFocusedChangedListenertoEditText(){
        et_vim.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(et_vim.getText() != null){
                        setSelectedStyleForEditText(tv_vim, et_vim, infoVim);
                    }
                }
            }
        });
    }

    /**
     * Shows the description help layout with a single Ok button that only dismisses the dialog.
     */
    private void showAlertDialog(){
        new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_description)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Every view registered here is a TextView, so the cast holds. Colour, location and township
     * lists get a search box; the short fixed lists do not.
     */
    @Override
    public void onClick(View v) {
        mSelectedView = ((TextView)v);

        switch (v.getId()) {
            case R.id.tv_color:
                startSearchableSelectActivity(getPreparedSearchableSelect(spinnerColor, "color","Color",true),SPN_OTHER_REQ);
                // The selected style is applied as soon as the picker opens, clearing any error
                // shown by showError before a result returns.
                setSelectedStyle(lbl_color, tv_color, errorColor);
                break;
            case R.id.tv_division:
                startSearchableSelectActivity(getPreparedSearchableSelect(spinnerLocation,"location", "Location",true),SPN_DIV_REQ);
                setSelectedStyle(lbl_division, tv_division, errorDivision);
                break;
            case R.id.tv_fuel_type:
                startSearchableSelectActivity(getPreparedSearchableSelect(mFuelList,"fuel type", "Fuel Type",false),SPN_OTHER_REQ);
                setSelectedStyle(lbl_fueltype, tv_fuel_type, errorFuelType);
                break;
            case R.id.tv_num_owner:
                startSearchableSelectActivity(getPreparedSearchableSelect(mNoOfOwner,"number of owners", "Number of owners",false),SPN_OTHER_REQ);
                setSelectedStyle(lbl_num_owners, tv_num_owner, errorNumOwner);
                break;
            case R.id.tv_township:
                startSearchableSelectActivity(getPreparedSearchableSelect(spinnerTownship,"township", "Township",true),SPN_OTHER_REQ);
                setSelectedStyle(lbl_township, tv_township, errorTownship);
                break;
            case R.id.tv_transmission:
                startSearchableSelectActivity(getPreparedSearchableSelect(mTransmissionList,"transmission", "Transmission",false),SPN_OTHER_REQ);
                setSelectedStyle(lbl_transmission, tv_transmission, errorTransmission);
                break;
        }
    }

    /**
     * Builds the request body from the indexes parsed by getSelectedPositions, so it needs valid
     * tags. The result is also kept in the usedCarListings field.
     */
    public UsedCarListings prepareDataToSend() {
        usedCarListings = new UsedCarListings();

        UsedCarListings.CreateListing createListing = usedCarListings.new CreateListing();

        String descriptionString    =   et_description.getText().toString();

        createListing.steering_position              = steering_position_index;
        // Fuel and transmission lists lost their first array entry, so position 0 is sent as 1.
        createListing.transmission                   = transmission_index + 1;
        createListing.fuel_type                      = fuel_type_index + 1;
        // Colour and township send the database id of the chosen item, not its list position.
        createListing.color                          = spinnerColor.get(color_index).getId();
        createListing.township_id                    = spinnerTownship.get(township_index).getId();
        // Owner count is position plus one, except that the seventh entry (position 6) sends 0.
        // Example: position 2 sends 3.
        createListing.number_of_owners               = no_of_owners_index + 1 == 7 ? 0 : (no_of_owners_index + 1);
        // Newlines are sent as CRLF pairs.
        createListing.description                    = descriptionString.replaceAll("\n","\r\n");
        createListing.share_car_info                 = true;

        usedCarListings.car_listing                  = createListing;
        return usedCarListings;
    }

}
