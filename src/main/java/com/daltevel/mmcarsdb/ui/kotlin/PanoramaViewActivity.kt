/*
 * Shows, with Glide, the image whose URL newIntent stored under the private extra key, in the
 * layout's ImageView. If loading fails, the placeholder drawable is shown instead. Callers build
 * the intent through newIntent because only it knows the key this screen reads.
 */
package com.daltevel.mmcarsdb.ui.kotlin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.ui.MMCDBBaseActivity
import com.daltevel.mmcarsdb.util.Utils

/**
 * Shows a panorama photo at the screen's height, so the user pans it sideways.
 */
class PanoramaViewActivity : MMCDBBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panorama_view)
        // An empty title, so only the Up arrow shows.
        Utils.setupActionBar(supportActionBar, "")

        Glide.with(this)
            .load(intent.getStringExtra(EXTRA_IMAGE_URL))
            .error(R.drawable.placeholder)
            .into(findViewById<ImageView>(R.id.iv_panorama))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes the screen, but the item still goes to the superclass, so the returned value
        // comes from there.
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_IMAGE_URL = "image_url"

        fun newIntent(context: Context, imageUrl: String): Intent {
            val intent = Intent(context, PanoramaViewActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_URL, imageUrl)
            return intent
        }
    }
}
