/*
 * Lists a manufacturer's dealers passed in by the caller. onCreate sets the layout and the
 * "Dealers" title, binds lvDealerInfo, reads the dealer list from the "dealer" intent extra, then
 * builds the RecyclerView with a divider between rows. The only other handling is the up arrow,
 * which acts as back.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.BrandnewDealerRecyclerAdapter;
import com.daltevel.mmcarsdb.adapter.BrandnewHotDealsRecyclerAdapter;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.util.DividerItemDecoration;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class BrandnewAuthorizedDealerActivity extends MMCDBBaseActivity{

    LinearLayoutManager layoutManager;
    BrandnewDealerRecyclerAdapter dealerAdapter;
    BrandnewHotDealsRecyclerAdapter hotDealAdapter;

    private String car_title;
    private int modelId;

    private BrandNewModels.BrandNewModelData.Image cover;
    private ArrayList<BrandNewManufacturers.BrandNewManufacturersData.Dealers> dealers;
    private ArrayList<BrandNewModels.BrandNewModelData.Promotions> promotions;
    private String[] saleperson;


    @BindView(R.id.lv_dealer_info)
    RecyclerView lvDealerInfo;

    private void getIntentData() {

        // The extra is read as Serializable and cast unchecked to an ArrayList of Dealers. If the
        // extra is absent, dealers is null and is handed to the adapter as is.
        this.dealers = (ArrayList<BrandNewManufacturers.BrandNewManufacturersData.Dealers>) getIntent().getSerializableExtra("dealer");

    }

    private void setBrandnewDealerAdapter() {
        // Requires ButterKnife.bind to have run, which onCreate does before getIntentData and this
        // method.
        lvDealerInfo.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        lvDealerInfo.setLayoutManager(layoutManager);
        // The adapter is built once from the list read in getIntentData, so getIntentData must run
        // first.
        dealerAdapter = new BrandnewDealerRecyclerAdapter(dealers, this);
        lvDealerInfo.setAdapter(dealerAdapter);

        // Adds a divider between rows; what the null argument selects is left to
        // DividerItemDecoration.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, null);
        lvDealerInfo.addItemDecoration(itemDecoration);
    }

    private void setDataToView() {
        setBrandnewDealerAdapter();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandnew_authorized_dealer);
        Utils.setupActionBar(getSupportActionBar(), "Dealers");

        // Must follow setContentView so that the lookup finds lv_dealer_info.
        ButterKnife.bind(this);

        getIntentData();
        setDataToView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
