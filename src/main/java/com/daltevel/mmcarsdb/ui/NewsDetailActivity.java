/*
 * Builds a WebView in code as the whole screen, loads the intent's URL into it with JavaScript on,
 * and routes both the back key and the action bar's up arrow through one back handler.
 */
package com.daltevel.mmcarsdb.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;

/**
 * A web page in the app: a news push's article ("extra.url", "title") and the fallback of a
 * Custom Tab (WebviewFallback). Opened from a push, back leads to the home screen.
 */
public class NewsDetailActivity extends MMCDBBaseActivity {

    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        Utils.setupActionBar(getSupportActionBar(), getIntent().getStringExtra("title"));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("extra.url"));
    }

    @Override
    public void onBackPressed() {
        // As task root no screen of the app lies below, so the home screen matching the sign-in
        // state is started in a cleared task instead of leaving the app.
        if (isTaskRoot()) {
            Intent home = new Intent(this, PrefUtils.getInstance(this).isLoggedIn() ? LoggedInHomeActivity.class : PublicHomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
