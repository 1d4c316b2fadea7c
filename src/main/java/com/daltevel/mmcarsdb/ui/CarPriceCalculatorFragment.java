/*
 * Collects the inputs for a car price calculation and hands them to CarPriceResultActivity. The
 * calculate button runs the Saripaar Validator, which checks the three @NotEmpty fields and calls
 * onValidationSucceeded or onValidationFailed on this fragment. On success, and with a connection,
 * getCarPriceCalculator turns the text fields, the income tax box and permitType into a
 * CarPriceCalculator sent as the "data" extra. onClick keeps permitType in step with the radio
 * buttons, starting at "passenger".
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.CarPriceCalculator;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.List;

/**
 * Car Price Calculator Fragment
 */

public class CarPriceCalculatorFragment extends Fragment implements Validator.ValidationListener,
        View.OnClickListener {

    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    @NotEmpty
    @BindView(R.id.txt_engine_power)
    EditText txt_engine_power;
    @NotEmpty
    @BindView(R.id.txt_actual_cif)
    EditText txt_actual_cif;
    @NotEmpty
    @BindView(R.id.txt_exchange_rate)
    EditText txt_exchange_rate;
    @BindView(R.id.cb_income_tax)
    CheckBox cb_income_tax;
    @BindView(R.id.radio_permit)
    RadioGroup radioPermit;
    @BindView(R.id.radio_officer_permit)
    RadioButton radioOfficer;
    @BindView(R.id.radio_commercial_permit)
    RadioButton radioCommercial;
    @BindView(R.id.radio_original_permit)
    RadioButton radioOriginal;
    @BindView(R.id.radio_electric_permit)
    RadioButton radioElectric;

    private Validator mValidator;

    String permitType;

    private CarPriceCalculator getCarPriceCalculator() {

        // Engine power may be empty, for example after the electric permit clears and hides it,
        // and then counts as 0. The other two fields go straight to Integer.parseInt after
        // validation has found them non-empty.
        CarPriceCalculator cal = new CarPriceCalculator(Integer.parseInt(txt_engine_power.getText().toString().equals("") ? "0" : txt_engine_power.getText().toString()),
                Integer.parseInt(txt_actual_cif.getText().toString()),
                Integer.parseInt(txt_exchange_rate.getText().toString()), cb_income_tax.isChecked(), permitType);

        return cal;
    }

    /***
     * Return new car price calculator instance
     */
    public static CarPriceCalculatorFragment newInstance() {

        CarPriceCalculatorFragment fragment = new CarPriceCalculatorFragment();
        return fragment;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Calculate Button Click Event
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.btn_calculate)
    public void calculate(View view) {
        // The outcome goes to onValidationSucceeded or onValidationFailed, the listener set in
        // onCreate.
        mValidator.validate();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Initialize Button Group
    ///////////////////////////////////////////////////////////////////////////

    private void setUpRadioButton() {

        //sets Original Permit as default permit type
        permitType = "passenger";

        // Each button reports to onClick, which casts the view to RadioButton, so only radio
        // buttons may be registered here.
        radioCommercial.setOnClickListener(this);
        radioElectric.setOnClickListener(this);
        radioOfficer.setOnClickListener(this);
        radioOriginal.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        boolean checked = ((RadioButton) v).isChecked();
        // Every case except electric makes engine power visible again, undoing what the electric
        // case hid.
        switch (v.getId()) {
            case R.id.radio_original_permit:
                permitType = "passenger";
                txt_engine_power.setVisibility(View.VISIBLE);
                break;

            case R.id.radio_commercial_permit:
                txt_engine_power.setVisibility(View.VISIBLE);
                permitType = "commercial";
                break;


            case R.id.radio_electric_permit:
                permitType = "electric";
                // hide engine power
                txt_engine_power.setText("");
                // Because the field is cleared as well as hidden, getCarPriceCalculator reads 0
                // for an electric calculation, and switching back shows an empty field.
                txt_engine_power.setVisibility(View.GONE);
                break;

            case R.id.radio_officer_permit:
                permitType = "passenger-gov";
                txt_engine_power.setVisibility(View.VISIBLE);
                break;
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // Tool Bar
    //////////////////////////////////////////////////////////////////////////

    /***
     * set up tool bar
     */
    private void setUpToolBar() {

        // Runs from onCreateView, so it needs an attached activity. The up arrow it enables is
        // handled in onOptionsItemSelected.
        getActivity().setTitle(getResources().getString(R.string.fragment_car_price_calculator));
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reported on each start, so returning to this screen counts again.
        MMCDBApp.track(getActivity(), getString(R.string.fragment_car_price_calculator));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onOptionsItemSelected is not called, and the up arrow
        // handling below would not run.
        setHasOptionsMenu(true);

        // Initialize Validator
        mValidator = new Validator(this);
        // Set before any validate call so that both outcomes reach this fragment.
        mValidator.setValidationListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_car_price_calculator, container, false);
        // Binds the fields and the @OnClick calculate handler to this view; the radio setup below
        // needs these bindings.
        ButterKnife.bind(this, v);

        setUpToolBar();
        setUpRadioButton();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Options Menu
    ///////////////////////////////////////////////////////////////////////////


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Delegates to the activity's back handling, which in CarPriceCalculatorActivity
                // may open the home screen.
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Validation Listener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onValidationSucceeded() {

        // Passing validation isn't enough: without a connection a snackbar is shown and no result
        // screen opens.
        if (Utils.isOnline(getActivity())) {
            startResultActivity(getCarPriceCalculator());
        } else {
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
        }

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            // One message per failing view, combining all of its failed rules.
            String message = error.getCollatedErrorMessage(getActivity());

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                // Any failing view that isn't an EditText gets a long toast instead of an inline
                // error.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }


    /***
     * Start Car Price Calculator Result Activity
     */
    private void startResultActivity(CarPriceCalculator calculator) {

        Intent i = new Intent(getActivity(), CarPriceResultActivity.class);
        i.putExtra("data", calculator);
        startActivity(i);
    }
}
