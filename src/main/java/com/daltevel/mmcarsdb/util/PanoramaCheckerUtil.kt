/*
 * Decides whether a remote image is a wide panorama. The check runs on the IO dispatcher,
 * downloads the whole image into memory, decodes it for its pixel size and reads its EXIF
 * orientation from the same bytes. The result is true only when the width-to-height ratio, after a
 * 90 or 270 degree rotation is applied, is above 2.5. A decode failure or an IOException yields
 * false.
 */
package com.daltevel.mmcarsdb.util

import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PanoramaCheckerUtil {
    suspend fun isPanoramaViewImage(imageUrl: String) = withContext(Dispatchers.IO) {
        var result = false
        try {
            // The bytes are read once and reused for both decoding and EXIF parsing, so the URL is
            // fetched only once.
            val imageBytes = URL(imageUrl).openStream().use { it.readBytes() }
            val decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                ?: return@withContext false
            val orientation = ExifInterface(ByteArrayInputStream(imageBytes)).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only these two values swap the axes; any other orientation, including the NORMAL
            // default used when the tag is absent, keeps the decoded width and height.
            val isOrientationRotated = orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                    orientation == ExifInterface.ORIENTATION_ROTATE_270

            // For example, a 1000x3000 bitmap tagged ROTATE_90 gives width 3000 and height 1000, a
            // ratio of 3.0, so the result is true.
            val imageWidth = (if (isOrientationRotated)
                decodedBitmap.height
            else
                decodedBitmap.width).toFloat()
            val imageHeight = (if (isOrientationRotated)
                decodedBitmap.width
            else
                decodedBitmap.height).toFloat()

            // the image counts as a panorama when it is more than 2.5 times wider than high,
            // taking an EXIF rotation of 90 or 270 degrees into account.
            result = imageWidth / imageHeight > 2.5f
        } catch (e: IOException) {
            // Only IOException is caught here, and result stays false; other exceptions propagate
            // to the caller.
            e.printStackTrace()
        }
        result
    }
}
