package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.Utils;

/**
 * The receipt of an order: the server's order page (extra "url", the order_url), which tells its
 * status and how to pay it.
 */
public class PremiumOrderDetailActivity extends MMCDBBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_order_detail);
        Utils.setupActionBar(getSupportActionBar(), "Order");
        WebView webView = findViewById(R.id.web_view);
        // Links of the order page stay in this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
