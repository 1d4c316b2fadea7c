/*
 * Reads the listing slug from the intent and offers three actions: share the listing's address
 * through the system chooser, return to the dashboard, or open the payment detail for the order.
 * When a nonzero "order_id" extra is present, the presenter fetches that order. getOrder then
 * fills the order panel and stores orderUrl, which the order button passes on together with the
 * slug. The dashboard opens as a new task, which clears the screens stacked behind this one.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.AmiResult;
import com.daltevel.mmcarsdb.mvp.presenters.SocialSharingPresenter;
import com.daltevel.mmcarsdb.mvp.views.SocialSharingView;
import com.daltevel.mmcarsdb.util.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The last step of posting or upgrading a car (extra "slug"): share the car's link. After an
 * upgrade order (extra "order_id") it also shows that order, unpaid until the payment arrives, and
 * opens its payment instructions.
 */
public class SocialSharingActivity extends MMCDBBaseActivity implements SocialSharingView {

    TextView tvOrder;
    LinearLayout llOrder;
    Button btnOrder;
    /**
     * slug comes from the intent; orderUrl stays null until getOrder has run.
     */
    String slug, orderUrl;
    SocialSharingPresenter socialSharingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_sharing);
        tvOrder = findViewById(R.id.tv_order);
        llOrder = findViewById(R.id.ll_order);
        btnOrder = findViewById(R.id.btn_order);
        Utils.setupActionBar(getSupportActionBar(), "Share");
        slug = getIntent().getStringExtra("slug");

        socialSharingPresenter = new SocialSharingPresenter(this, getApplicationContext());
        socialSharingPresenter.onCreate();

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The listing's page, by its slug.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.autosite.example/en/listings/used_cars/" + slug);
                // createChooser makes the system ask every time instead of using a default sharing
                // app.
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDashboard();
            }
        });
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(getApplicationContext(), PremiumOrderDetailActivity.class);
                detail.putExtra("slug", slug);
                detail.putExtra("url", orderUrl);
                startActivity(detail);
            }
        });

        // 0 is the value returned when the extra is missing, so only a real order id triggers the
        // request.
        int orderId = getIntent().getIntExtra("order_id", 0);
        if (orderId != 0) {
            socialSharingPresenter.getOrder(orderId);
        }
    }

    private void goToDashboard() {
        Intent loggedInActivity = new Intent(getApplicationContext(), LoggedInHomeActivity.class);
        // Together, CLEAR_TASK and NEW_TASK empty the task before the dashboard starts, so
        // pressing back there cannot return to this flow.
        loggedInActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loggedInActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loggedInActivity.putExtra("image", "image");
        startActivity(loggedInActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (socialSharingPresenter != null) socialSharingPresenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up also goes to the dashboard rather than back into the earlier posting steps.
            goToDashboard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The answer of orders/{id}.json: {"data": {title, amount, payment_method, status, order_url}}.
     */
    @Override
    public void getOrder(JsonElement result) {
        // Each field is read directly from "data". The amount is formatted by
        // AmiResult.formatPrice, and the text has four lines: the title, the price followed by
        // MMK, the payment method and the status.
        JsonObject order = result.getAsJsonObject().getAsJsonObject("data");
        orderUrl = order.get("order_url").getAsString();
        tvOrder.setText(String.format("%s\n%s MMK\nPayment method: %s\nStatus: %s",
                order.get("title").getAsString(), AmiResult.formatPrice(order.get("amount").getAsInt()),
                order.get("payment_method").getAsString(), order.get("status").getAsString()));
        // The order panel becomes visible only after an order has loaded.
        llOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void getOrderError(String error) {
        // A failed load leaves the order panel hidden, while sharing and done keep working.
        Utils.showSnack(tvOrder, R.string.cant_fetch_data);
    }
}
