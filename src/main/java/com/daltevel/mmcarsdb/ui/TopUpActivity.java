/*
 * Shows the credit packages in a vertical list and opens the payment screen for the one that is
 * tapped. The adapter holds the same packages list: getCreditPackages replaces its contents and
 * refreshes the adapter, and the click listener reads the tapped position from that list. A failed
 * load shows a snackbar whose action asks the presenter again.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.TopUpAdapter;
import com.daltevel.mmcarsdb.models.CreditPackage;
import com.daltevel.mmcarsdb.mvp.presenters.TopUpPresenter;
import com.daltevel.mmcarsdb.mvp.views.TopUpView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

/**
 * Lists the credit packages. Tapping one opens TopUpPaymentActivity with that package as "data".
 */
public class TopUpActivity extends MMCDBBaseActivity implements TopUpView {

    RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference, so it is changed in place and never replaced.
     */
    ArrayList<CreditPackage.CreditPackageData> packages = new ArrayList<>();
    TopUpAdapter adapter;
    TopUpPresenter topUpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        recyclerView = findViewById(R.id.recycler_view);
        Utils.setupActionBar(getSupportActionBar(), "Top Up");

        topUpPresenter = new TopUpPresenter(this, getApplicationContext());
        topUpPresenter.onCreate();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopUpAdapter(this, packages);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TopUpAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent payment = new Intent(getApplicationContext(), TopUpPaymentActivity.class);
                // The position indexes the same list the adapter draws, so it matches the row that
                // was tapped.
                payment.putExtra("data", packages.get(position));
                startActivity(payment);
            }
        });
        // Requested only after the adapter is set, so the answer has a list to fill.
        topUpPresenter.getCreditPackages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (topUpPresenter != null) topUpPresenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getCreditPackages(CreditPackage topUpList) {
        // Clearing and then adding keeps the adapter's reference valid, and a second load replaces
        // the contents instead of appending to them.
        packages.clear();
        packages.addAll(topUpList.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCreditPackagesError(String errMsg) {
        // The retry action sends the same request again; any packages already shown stay in the
        // list.
        Utils.showSnack(recyclerView, R.string.cant_fetch_data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topUpPresenter.getCreditPackages();
            }
        });
    }
}
