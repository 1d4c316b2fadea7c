/*
 * Makes a WebView in code as the whole content and loads YouTube's embed page for the id in the
 * "data" extra. JavaScript is on because that player page runs in script. Up closes the screen.
 */
package com.daltevel.mmcarsdb.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.daltevel.mmcarsdb.util.Utils;

/**
 * Plays the YouTube video whose id is the "data" extra, in YouTube's embedded player page.
 */
public class YoutubeVideoPlayerActivity extends MMCDBBaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The empty title leaves only the Up arrow, which onOptionsItemSelected handles by
        // finishing.
        Utils.setupActionBar(getSupportActionBar(), "");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The id is appended as it is, without encoding.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("data"));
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
