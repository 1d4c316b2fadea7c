/*
 * Shows a PDF inside a WebView by loading the URL passed in through the intent, with
 * "&embedded=true" appended. Callers build the intent with newIntent, which stores the URL under a
 * private extra key; onCreate reads it back, binds the views, installs a WebViewClient and the
 * settings, and only then starts the load. The client keeps the progress bar and the web view in
 * opposite visibility states. A finished page with an empty title is hidden and reloaded, while
 * any other title is shown in the action bar.
 */
package com.daltevel.mmcarsdb.ui.kotlin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.util.Utils

/**
 * The {@link AppCompatActivity} implementation to show a PDF.
 */
class PdfWebViewActivity : AppCompatActivity() {
    private lateinit var toolbarPdf: Toolbar
    private lateinit var webViewPdf: WebView
    private lateinit var pbLoadingPdf: ProgressBar

    /**
     * Assigned in onCreate before loadUrl; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pdfUrl: String

    /**
     * Must run after setContentView so the ids resolve against the inflated layout.
     */
    private fun setUpIdsFromXML() {
        webViewPdf = findViewById(R.id.webViewPdf)
        pbLoadingPdf = findViewById(R.id.pbLoadingPdf)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_web_view)
        setUpIdsFromXML()

        //set up the actionbar with an empty title
        Utils.setupActionBar(supportActionBar, "")

        // A missing extras bundle and a missing key both give an empty string, so the loaded URL
        // becomes just "&embedded=true".
        pdfUrl = intent.extras?.getString(EXTRA_PDF_URL, "") ?: ""

        with(webViewPdf) {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // An empty title keeps the spinner up and reloads, and this repeats on every
                    // finish until a non-empty title arrives; a null title is not equal to "" and
                    // takes the else branch.
                    if (view?.title == "") {
                        pbLoadingPdf.visibility = View.VISIBLE
                        webViewPdf.visibility = View.GONE
                        view?.reload()
                    } else {
                        pbLoadingPdf.visibility = View.GONE
                        webViewPdf.visibility = View.VISIBLE
                        supportActionBar?.title = view?.title
                    }
                    // Runs after both branches, so the cache is cleared on every finished load,
                    // including the ones that trigger a reload.
                    view?.clearCache(true)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    pbLoadingPdf.visibility = View.VISIBLE
                    // While the title is still empty the web view stays hidden; onPageFinished
                    // decides whether a reload is needed once loading ends.
                    if (view!!.title == "") {
                        webViewPdf.visibility = View.GONE
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Only the spinner is hidden here; the web view keeps whatever visibility
                    // onPageStarted or onPageFinished last gave it.
                    pbLoadingPdf.visibility = View.GONE
                }

            }

            settings.apply {
                setSupportZoom(true)
                builtInZoomControls = true
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
            }

            webChromeClient = WebChromeClient()
            // Called last so the client and settings above already apply to the first load.
            loadUrl("$pdfUrl&embedded=true")
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item closes the activity but still falls through to the superclass handler.
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_PDF_URL = "pdf_url"

        /**
         * Generates an intent of the class.
         *
         * @param context {@link Context}.
         * @param pdfUrl PDF url for the PdfWebViewActivity.
         * @return {@link Intent}.
         */
        fun newIntent(context: Context, pdfUrl: String): Intent {
            // The URL travels as a string extra under EXTRA_PDF_URL, the same key onCreate reads.
            val intent = Intent(context, PdfWebViewActivity::class.java)
            intent.putExtra(EXTRA_PDF_URL, pdfUrl)
            return intent
        }
    }
}
