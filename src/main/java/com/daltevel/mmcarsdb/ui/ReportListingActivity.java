/*
 * Lets the user pick a reason for reporting a listing, then sends that report. The reasons arrive
 * as a serialized list of Report under the data extra, and the listing id under ID. Tapping a row
 * records its position in reportIndex and builds reportObject. Submit is refused while reportIndex
 * is -1; otherwise it shows the dialog and hands reportObject to ReportListingPresenter, which
 * answers through reportListing or reportListingError. The presenter is started in onCreate and
 * stopped in onDestroy.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.ReportRecyclerAdapter;
import com.daltevel.mmcarsdb.data.Report;
import com.daltevel.mmcarsdb.models.ReportObject;
import com.daltevel.mmcarsdb.mvp.presenters.ReportListingPresenter;
import com.daltevel.mmcarsdb.mvp.views.ReportListingView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class ReportListingActivity extends MMCDBBaseActivity implements ReportListingView {

    @BindView(R.id.rl_report)
    RecyclerView rlReport;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    ProgressDialog progressDialog;
    private ReportListingPresenter reportListingPresenter;
    LinearLayoutManager layoutManager;
    private ArrayList<Report> reports;
    private ReportRecyclerAdapter adapter;
    ReportObject reportObject;
    ReportObject.ReportParam reportParam;
    /**
     * Listing id from the ID extra; it is 0 when the extra is absent.
     */
    private int id;
    /**
     * -1 means no reason has been chosen yet; the tap handler sets it to the row position, which
     * enables submission.
     */
    int reportIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_listing);
        Utils.setupActionBar(getSupportActionBar(), getString(R.string.activity_report_listing));
        ButterKnife.bind(this, this);

        reportListingPresenter = new ReportListingPresenter(this, getApplicationContext());
        reportListingPresenter.onCreate();
        // getIntentData must run before setUpDataForRecyclerView, because the adapter is built
        // from reports.
        getIntentData();
        setUpProgressDialog();
        setUpDataForRecyclerView();
        setUpClickListener();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemClicked = item.getItemId();

        if (itemClicked == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getIntentData() {
        // Unchecked cast of the serialized extra; without the extra, reports is null when it is
        // handed to the adapter.
        reports = (ArrayList<Report>) getIntent().getSerializableExtra("data");
        id = getIntent().getIntExtra("ID", 0);
    }

    private void setUpClickListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportIndex == -1) {
                    Toast.makeText(ReportListingActivity.this, "Please select a reason", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.show();
                    // reportObject is non-null here because reportIndex leaves -1 only in the tap
                    // handler, which also builds it.
                    reportListingPresenter.reportListing(reportObject);
                }

            }
        });
    }

    private void setUpProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void setUpDataForRecyclerView() {
        // Fixed size tells RecyclerView that changes to items do not change the list's own size.
        rlReport.setHasFixedSize(true);
        rlReport.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        rlReport.setLayoutManager(layoutManager);

        adapter = new ReportRecyclerAdapter(reports, this);
        rlReport.setAdapter(adapter);
        adapter.setOnItemClickListener(new ReportRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int pos, String reason) {
                reportIndex = pos;
                // Each tap replaces reportObject, so only the last chosen reason is sent.
                prepareReportObject(pos, reason);
            }
        });
    }

    private void prepareReportObject(int pos, String reason) {
        reportObject = new ReportObject();
        reportParam = reportObject.new ReportParam();
        reportParam.reportable_type = "CarListing";
        reportParam.reportable_id = id;
        // Report types are 1-based: tapping the first row (pos 0) sends report_type 1, and the
        // third row (pos 2) sends 3.
        reportParam.report_type = pos + 1;
        // The report URL is built by appending the listing id; for example, id 42 gives a URL
        // ending in /42.
        reportParam.report_url = "https://www.autosite.example/en/listings/used_cars/" + id;
        reportParam.message = reason;
        reportObject.report = reportParam;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reportListingPresenter != null) {
            reportListingPresenter.onDestroy();
        }
    }

    private void hideProgressDialog() {
        // Errors while dismissing are swallowed, so a response that arrives after the window is
        // gone does not crash the callback.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void reportListing(JsonElement response) {
        hideProgressDialog();
        Toast.makeText(this, R.string.report_success, Toast.LENGTH_SHORT).show();
        // The activity closes only on success; on error it stays open so the user can submit
        // again.
        finish();
    }

    @Override
    public void reportListingError(String error) {
        hideProgressDialog();
        // A null error message falls back to the generic retry text.
        Toast.makeText(this, error != null ? error : getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
    }
}
