/*
 * Inflates a section that lists one manufacturer's dealers, with a title built from the
 * manufacturer name and one inflated row per dealer. setBrandNewManufacturersData must be called
 * before getView, because populateResult reads both the name and the dealer list. Each row is
 * tagged with its position as a string. The shared click listener parses that tag back and starts
 * BrandnewAuthorizedDealerActivity with that one dealer.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.ui.BrandnewAuthorizedDealerActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the authorized dealers of one manufacturer. Tapping a dealer opens the dealers screen with that dealer.
 */
public class BrandNewDealerInfoViewSection {
    private Context mCtx;
    private LinearLayout ll_dealers;
    private TextView tv_info_title;

    private BrandNewManufacturers.BrandNewManufacturersData brandNewManufacturersData;

    /**
     * Shared by every dealer row; the tag set in populateDealerList is a decimal index string, so
     * Integer.parseInt recovers the position.
     */
    private View.OnClickListener mDealerClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            startDealerInfoActivity(Integer.parseInt(view.getTag().toString()));
        }
    };

    public BrandNewDealerInfoViewSection(Context context) {
        mCtx = context;
    }

    private void populateDealerList() {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        ArrayList<BrandNewManufacturers.BrandNewManufacturersData.Dealers> dealers = brandNewManufacturersData.dealers;

        for (int i = 0; i < dealers.size(); ++i) {
            View dealerView = inflater.inflate(
                    R.layout.brand_new_dealer_info_item, null
            );
            ((TextView)dealerView.findViewById(R.id.tv_name)).setText(dealers.get(i).name);
            // The position in dealers, for example "0" for the first row; it is looked up again on
            // tap.
            dealerView.setTag(String.valueOf(i));
            dealerView.setOnClickListener(mDealerClickListener);
            ll_dealers.addView(dealerView);
        }
    }

    private void populateResult() {
        tv_info_title.setText("AUTHORIZED DEALERS FOR " + brandNewManufacturersData.name);
        populateDealerList();
    }

    private void startDealerInfoActivity(int dealerPositionInList) {
        Intent intent = new Intent(mCtx, BrandnewAuthorizedDealerActivity.class);
        // The index is resolved against the data set at tap time, so it matches the tapped row
        // only while that is the list that was shown.
        BrandNewManufacturers.BrandNewManufacturersData.Dealers dealer = brandNewManufacturersData.dealers.get(dealerPositionInList);

        // The dealers screen reads "dealer" as a list.
        intent.putExtra("dealer", new ArrayList<>(Collections.singletonList(dealer)));
        mCtx.startActivity(intent);
    }

    public View getView() {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.section_brand_new_dealers_info, null);

        // These fields are reassigned on each getView, so populateResult writes into the most
        // recently inflated view.
        tv_info_title = view.findViewById(R.id.tv_info_title);
        ll_dealers = view.findViewById(R.id.ll_dealers);

        populateResult();

        return view;
    }

    public void setBrandNewManufacturersData(BrandNewManufacturers.BrandNewManufacturersData data) {
        this.brandNewManufacturersData = data;
    }
}
