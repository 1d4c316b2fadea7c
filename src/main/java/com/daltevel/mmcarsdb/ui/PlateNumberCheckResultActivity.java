/*
 * Screen showing one vehicle record passed in the Intent under "data". onCreate sets the layout,
 * binds views, fills them from the record, then sets up the toolbar. Blank text fields appear as
 * "-". The recheck button and the toolbar home button both close the screen.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.CarDetailInfo;
import com.daltevel.mmcarsdb.util.Utils;

public class PlateNumberCheckResultActivity extends MMCDBBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_reg_no)
    TextView tvRegNo;
    @BindView(R.id.tv_brand_model)
    TextView tvBrandAndModel;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_chassis)
    TextView tvChassis;
    @BindView(R.id.tv_engine)
    TextView tvEngine;
    @BindView(R.id.tv_plate_type)
    TextView tvPlateType;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_reg_end_date)
    TextView tvRegEndDate;
    @BindView(R.id.tv_owner)
    TextView tvOwner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_house_no)
    TextView tvHouseNo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_quarter)
    TextView tvQuarter;
    @BindView(R.id.tv_township)
    TextView tvTownship;
    @BindView(R.id.tv_loc)
    TextView tvLoc;

    @OnClick(R.id.btn_recheck)
    public void clickReCheckPlateNumber() {
        // Returns to the screen that started this one, where the plate field was already cleared.
        finish();
    }

    /**
     * Maps null, empty or whitespace-only input to "-", so "  " gives "-". Non-blank text is
     * returned untrimmed.
     */
    private String checkName(String word) {
        String returnName;

        if (word == null || word.trim().equals("")) {
            returnName = "-";
        } else {
            returnName = word;
        }

        return returnName;
    }

    private void setDataToView(CarDetailInfo carDetailInfo) {
        // The registration number goes through String.valueOf and never gets the "-" placeholder.
        tvRegNo.setText(String.valueOf(carDetailInfo.data.reg_no));
        tvBrandAndModel.setText(checkName(carDetailInfo.data.make_model));
        tvBrand.setText(checkName(carDetailInfo.data.brands));
        tvModel.setText(checkName(carDetailInfo.data.models_check));
        tvChassis.setText(checkName(carDetailInfo.data.chassis));
        tvEngine.setText(checkName(carDetailInfo.data.engine_no));
        tvPlateType.setText(checkName(carDetailInfo.data.plate_type));
        tvColor.setText(checkName(carDetailInfo.data.colour));
        tvRegEndDate.setText(checkName(carDetailInfo.data.end_date));
        tvOwner.setText(checkName(carDetailInfo.data.owner));
        tvName.setText(checkName(carDetailInfo.data.name));
        tvHouseNo.setText(checkName(carDetailInfo.data.house_no));
        tvAddress.setText(checkName(carDetailInfo.data.road_st));
        tvQuarter.setText(checkName(carDetailInfo.data.qtr));
        tvTownship.setText(checkName(carDetailInfo.data.township));
        tvLoc.setText(checkName(carDetailInfo.data.location));
        // Only the registration number and make/model get the mmcdb colour resource.
        tvRegNo.setTextColor(getResources().getColor(R.color.mmcdb));
        tvBrandAndModel.setTextColor(getResources().getColor(R.color.mmcdb));
    }

    /**
     * Without a "data" extra the views keep their layout text. This must run after binding, since
     * it writes to the bound views.
     */
    public void getIntentData() {
        if (getIntent().hasExtra("data")) {
            CarDetailInfo carDetailInfo = (CarDetailInfo) getIntent().getSerializableExtra("data");
            setDataToView(carDetailInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_number_check_result);
        // Binding uses the window's decor view, so it must follow setContentView.
        ButterKnife.bind(this, this);

        getIntentData();
        setUpToolbar();
    }

    /***
     * Initialize Tool Bar
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        Utils.setupActionBar(getSupportActionBar(), getString(R.string.section_plate_number_check));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The home button acts like back.
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a result-screen view every time the activity starts.
        MMCDBApp.track(this, getString(R.string.activity_plate_check_result));
    }
}
