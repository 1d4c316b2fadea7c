/*
 * Downloads an image from a URL on a background thread, then sizes it against the text view and
 * puts it into a UrlDrawable placeholder on the UI thread. doInBackground stores the URL and calls
 * fetchDrawable, which opens the stream through fetch and decodes it. Any exception makes it
 * return null, and onPostExecute then does nothing. Otherwise onPostExecute picks a width and
 * height, sets both drawables' bounds, swaps the image into the placeholder, and grows the text
 * view by that height.
 */
package com.daltevel.mmcarsdb.util.kotlin

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.widget.TextView
import com.daltevel.mmcarsdb.ui.kotlin.NewsListDetailActivity
import java.io.InputStream
import java.net.URI
import java.net.URL

class ImageGetterAsyncTask(
        private val urlDrawable: NewsListDetailActivity.UrlDrawable,
        private val mPostDescription: TextView
) : AsyncTask<String, Void, Drawable>() {

    private lateinit var source: String

    private fun fetch(urlString: String): InputStream {
        val url: URL = URI.create(urlString).toURL()
        return url.getContent() as InputStream
    }

    private fun fetchDrawable(urlString: String): Drawable? {
        var drawable: Drawable? = null
        try {
            drawable = fetch(urlString).use { Drawable.createFromStream(it, "src") }
            drawable?.setBounds(
                    0, 0,
                    getPx(mPostDescription.context, 240),
                    getPx(mPostDescription.context, 240))
        } catch (e: Exception) {
            drawable = null
        }

        return drawable
    }

    private fun getPx(context: Context, requiredDp: Int): Int {
        // Converts dp to pixels, rounding to the nearest pixel: 240 dp at density 2.0 gives 480.5,
        // which truncates to 480.
        return (requiredDp.toFloat() * context.resources.displayMetrics.density + 0.5).toInt()
    }

    override fun doInBackground(vararg params: String): Drawable? {
        source = params[0]
        return fetchDrawable(source)
    }

    override fun onPostExecute(result: Drawable?) {
        if (result == null) {
            return
        }
        if (mPostDescription.context == null) {
            return
        }
        var width = mPostDescription.width - 50
        var height = getPx(mPostDescription.context, 240)
        if (width >= 1200) {
            height = getPx(mPostDescription.context, 350)
        }
        if (mPostDescription.getResources().getDisplayMetrics().widthPixels <= 500) {
            width = mPostDescription.getWidth() - 10
        }
        // Portrait images get width + 240, and square images get the view width minus 50. A wider
        // image whose height still exceeds its width minus 70 (for example, 100 wide and 80 tall)
        // gets width + 70. Any other image keeps the height chosen above.
        if (result.getIntrinsicHeight() > result.getIntrinsicWidth()) {
            height = width + 240
        } else if (result.getIntrinsicHeight() == result.getIntrinsicWidth()) {
            height = mPostDescription.getWidth() - 50
        } else if (result.getIntrinsicHeight() > result.getIntrinsicWidth() - 70) {
            height = width + 70
        }
        result.setBounds(0, 0, width, height)
        urlDrawable.setBounds(0, 0, width, height)
        urlDrawable.drawable = result
        mPostDescription.invalidate()
        mPostDescription.height += height
        mPostDescription.ellipsize = null
    }
}
