/*
 * Shows the plan's name and price from saved preferences, collects a payment method and, for
 * Featured, a week count, and sends the order through PremiumPaymentPresenter. The presenter
 * answers through paired success and error callbacks for three requests: a Featured upgrade, a Top
 * Spot listing upgrade and the dealer's free upgrade. Successes go through showOrder and the two
 * HTTP failures through showError, each dismissing the progress dialog shown when the request
 * started. Dealers also get a count request, whose answer reveals the free option when some
 * remain.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.PremiumObject;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.mvp.presenters.PremiumPaymentPresenter;
import com.daltevel.mmcarsdb.mvp.views.PremiumPaymentView;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;
import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;

/**
 * Orders the upgrade of a car (extra "slug") to Featured (for a number of weeks) or Top Spot (extra
 * "is_premium"), paid by the chosen method; the order stays unpaid until the payment arrives. A
 * dealer with free featured listings left may use one instead. Both lead to SocialSharingActivity.
 */
public class PremiumPaymentActivity extends MMCDBBaseActivity implements PremiumPaymentView {

    TextView tvPlan, tvFreeCount;
    LinearLayout llFree, llWeeks;
    EditText etWeeks;
    RadioGroup radioPayments;
    ProgressDialog dialog;
    String slug;
    /**
     * Read from the "is_premium" extra; anything but TOP_SPOT, including a missing extra, is
     * handled as Featured.
     */
    DashboardFragment.CarType carType;
    PremiumPaymentPresenter premiumPaymentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_payment);
        tvPlan = findViewById(R.id.tv_plan);
        tvFreeCount = findViewById(R.id.tv_free_count);
        llFree = findViewById(R.id.ll_free);
        llWeeks = findViewById(R.id.ll_weeks);
        etWeeks = findViewById(R.id.et_weeks);
        radioPayments = findViewById(R.id.radioPayments);
        slug = getIntent().getStringExtra("slug");
        carType = (DashboardFragment.CarType) getIntent().getSerializableExtra("is_premium");

        premiumPaymentPresenter = new PremiumPaymentPresenter(this, getApplicationContext());
        premiumPaymentPresenter.onCreate();
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.label_loading));
        // Touches outside do not close the dialog, so it stays up until a callback dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        PrefUtils prefUtils = PrefUtils.getInstance(this);
        if (DashboardFragment.CarType.TOP_SPOT.equals(carType)) {
            Utils.setupActionBar(getSupportActionBar(), prefUtils.getTopspotName());
            // Html.fromHtml renders any markup in the saved name and price.
            tvPlan.setText(Html.fromHtml(prefUtils.getTopspotName() + ": " + prefUtils.getTopspotPrice()));
            // Top Spot has no week count, so the weeks row is hidden.
            llWeeks.setVisibility(View.GONE);
        } else {
            Utils.setupActionBar(getSupportActionBar(), prefUtils.getFeatuedName());
            tvPlan.setText(Html.fromHtml(prefUtils.getFeatuedName() + ": " + prefUtils.getFeatuedPrice() + " a week"));
            // Only dealers ask for their free count; llFree becomes visible only if that count is
            // positive.
            if (prefUtils.getRole().equals("dealer")) {
                premiumPaymentPresenter.getDealerListingLimit();
            }
        }

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order();
            }
        });
        findViewById(R.id.btn_use_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free upgrade needs only the slug, with no weeks or payment method.
                dialog.show();
                premiumPaymentPresenter.upgradeDealerListing(slug);
            }
        });
    }

    private void order() {
        String paymentMethod;
        // Anything but the radioBank or radio123 button, including no choice, pays by cash
        // collection.
        switch (radioPayments.getCheckedRadioButtonId()) {
            case R.id.radioBank:
                paymentMethod = "bank_transfer";
                break;
            case R.id.radio123:
                paymentMethod = "onetwothree_payment";
                break;
            default:
                paymentMethod = "cash_collection";
                break;
        }
        dialog.show();
        if (DashboardFragment.CarType.TOP_SPOT.equals(carType)) {
            // Top Spot uses a separate listing request with the plan fixed as "top_spot".
            premiumPaymentPresenter.upgradeListing(slug, "top_spot", paymentMethod);
        } else {
            String weeks = etWeeks.getText().toString();
            // An empty field sends 0 weeks, which the server refuses.
            premiumPaymentPresenter.upgrade(slug, weeks.isEmpty() ? 0 : Integer.parseInt(weeks), paymentMethod);
        }
    }

    private void goToShare(int orderId) {
        Intent shareCarIntent = new Intent(getApplicationContext(), SocialSharingActivity.class);
        shareCarIntent.putExtra("slug", slug);
        shareCarIntent.putExtra("order_id", orderId);
        startActivity(shareCarIntent);
        // Finishing removes the payment screen so back from sharing does not return to it.
        finish();
    }

    private void showOrder(PremiumObject data) {
        dialog.dismiss();
        Toast.makeText(this, data.message, Toast.LENGTH_LONG).show();
        // The message shows in any case; only a success moves on to sharing, carrying the order
        // id.
        if (data.success) {
            goToShare(data.order_id);
        }
    }

    /**
     * Shows the server's message of a refused order, or the retry label when it has none.
     */
    private void showError(HttpException error) {
        // The dialog is dismissed first so any outcome of the parsing below still closes it.
        dialog.dismiss();
        String message = null;
        try {
            // The error body is parsed as a ReturnObject for its message; a failed read or a
            // missing response or body leaves message null.
            ReturnObject returnObject = Utils.convertToJava(error.response().errorBody().string());
            message = returnObject.getMessage();
        } catch (IOException | NullPointerException ignored) {
        }
        Toast.makeText(this, message != null ? message : getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (premiumPaymentPresenter != null) premiumPaymentPresenter.onDestroy();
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
    public void upgradePremium(PremiumObject data) {
        showOrder(data);
    }

    @Override
    public void upgradePremiumError(HttpException error) {
        showError(error);
    }

    @Override
    public void upgradeListing(PremiumObject data) {
        showOrder(data);
    }

    @Override
    public void upgradeListingError(HttpException error) {
        showError(error);
    }

    @Override
    public void upgradeDealerListing(PremiumObject data) {
        showOrder(data);
    }

    @Override
    public void upgradeDealerListingError(String error) {
        // This failure carries a plain string, shown as is.
        dialog.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * {"data": {"count": n}}: the dealer's free featured listings left.
     */
    @Override
    public void getDealerListingLimit(JsonElement result) {
        // e.g. {"data":{"count":2}} gives 2 and shows "2 FREE featured listing left"; a count of 0
        // leaves the option hidden.
        int count = result.getAsJsonObject().getAsJsonObject("data").get("count").getAsInt();
        if (count > 0) {
            tvFreeCount.setText(count + " FREE featured listing left");
            llFree.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDealerListingLimitError(String error) {
        // Without the count the dealer orders like anyone else.
    }
}
