/*
 * Writes a 4000 × 3000 PNG to a temporary file, runs it through CompressBitmap, and checks that
 * the Base64 result decodes to a JPEG whose longer side is 1280 px with the aspect ratio kept.
 */
package com.daltevel.mmcarsdb.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A photo is uploaded as a Base64 JPEG no longer than 1280 px on its longer side. */
@RunWith(RobolectricTestRunner.class)
public class CompressBitmapTest {

    /**
     * TemporaryFolder creates a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void largePhotoIsScaledToAJpeg() throws Exception {
        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        byte[] jpeg = Base64.decode(new CompressBitmap(photo.getPath()).getBase64Image(), Base64.DEFAULT);

        // 0xFF 0xD8 is the JPEG start-of-image marker, so the output is JPEG even though the input
        // was PNG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        // The longer side 4000 becomes 1280, a factor of 0.32, so 3000 becomes 960.
        assertEquals(1280, bounds.outWidth);
        assertEquals(960, bounds.outHeight);
    }
}
