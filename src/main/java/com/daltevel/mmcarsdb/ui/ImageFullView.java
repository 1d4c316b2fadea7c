/*
 * Shows a swipeable, zoomable full-screen gallery of the image URLs passed in the "file" extra,
 * opening at the "position" extra. It can also save the current image to the shared Pictures
 * folder and open it in a panorama viewer. A save starts from the menu item, or from a confirmed
 * long press on a page, and goes through grantPermissionToSaveImage. That method saves at once on
 * API 33 and up and below API 23. On the API levels in between, it checks WRITE_EXTERNAL_STORAGE
 * and requests it with code 101 when it is missing. onRequestPermissionsResult then saves the
 * pager's current image if permission was granted, or explains the denial in a dialog.
 * saveImageToGallery loads the image through Glide and writes it out as a JPEG.
 */
package com.daltevel.mmcarsdb.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ui.kotlin.PanoramaViewActivity;
import com.daltevel.mmcarsdb.util.HackyViewPager;
import com.daltevel.mmcarsdb.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import uk.co.senab.photoview.PhotoView;

public class ImageFullView extends MMCDBBaseActivity {

    /**
     * Not read or written anywhere in this class; the pager itself tracks the visible page.
     */
    int currentPosition = 0;

    @BindView(R.id.view_pager)
    HackyViewPager imagePager;

    @BindView(R.id.txt_panorama)
    AppCompatTextView txtPanorama;

    @BindView(R.id.btn_panorama)
    AppCompatButton btnPanorama;

    String[] images;

    @Override
    public void onBackPressed() {
        // The transition is overridden after super, so it applies to the closing this call starts.
        super.onBackPressed();
        // Transition animation for back button
        overridePendingTransition(R.anim.hold_down_in, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        ButterKnife.bind(this);

        // Requires a non-null extras bundle and a "file" array; the adapter's page count is taken
        // from the length of this array.
        images = getIntent().getExtras().getStringArray("file");
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(images);
        imagePager.setAdapter(pagerAdapter);

        // Defaults to 0 when the extra is missing; it is set after setAdapter so the pager already
        // has pages to select.
        int postion = getIntent().getExtras().getInt("position");
        imagePager.setCurrentItem(postion);

        Utils.setupActionBar(getSupportActionBar(), getIntent().getStringExtra("title"));

        openWith360ImageView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_full_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();

            // Transition animation for back button
            overridePendingTransition(R.anim.hold_down_in, R.anim.slide_out_right);

            return true;
        } else if (item.getItemId() == R.id.menu_save_img) {
            // Indexes the same array the adapter was built with, so the pager's current item is
            // also the array position.
            String currentImage = images[imagePager.getCurrentItem()];
            grantPermissionToSaveImage(this, currentImage);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so the adapter's long-press handler can call it. When the permission is missing, the
     * context is cast to ImageFullView to issue the request, so on that path it must be this
     * activity. The answer arrives in onRequestPermissionsResult.
     */
    private static void grantPermissionToSaveImage(Context context, String currentImage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            saveImageToGallery(context, currentImage);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((ImageFullView) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    saveImageToGallery(context, currentImage);
                }
            } else {//permission is automatically granted on sdk<23 upon installation
                saveImageToGallery(context, currentImage);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; any result whose first entry is a grant saves the image
        // on the page showing now.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            saveImageToGallery(getApplicationContext(), images[imagePager.getCurrentItem()]);

        } else {
            // shouldShowRequestPermissionRationale returns false once further prompts are blocked,
            // so the only way forward is the app's system settings page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0 && !ImageFullView.this.shouldShowRequestPermissionRationale(permissions[0])) {
                /* user has also disabled asking for permission */
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                String title = getString(R.string.title_for_custom_dialog_write_permission_setting);
                String message = getString(R.string.desc_for_custom_dialog_permission_setting_9);

                // The explanation is picked by API level. For example, SDK 31 fails the 33 test
                // and passes the 30 test, so the _11 text is used; SDK 28 matches nothing and
                // keeps the _9 default.
                if (Build.VERSION.SDK_INT >= 33) {
                    message = getString(R.string.desc_for_custom_dialog_permission_setting_13);
                } else if (Build.VERSION.SDK_INT >= 30) {
                    message = getString(R.string.desc_for_custom_dialog_permission_setting_11);
                } else if (Build.VERSION.SDK_INT == 29) {
                    message = getString(R.string.desc_for_custom_dialog_permission_setting_10);
                }

                builder.setTitle(title);
                // The message text is parsed as HTML so markup in the string resource is rendered.
                builder.setMessage(Html.fromHtml(message))
                        .setCancelable(true)
                        .setPositiveButton("Settings", (dialog, id) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri packageName = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(packageName);
                            // Opens the app details settings screen, where the user can grant
                            // storage access by hand.
                            startActivityForResult(intent, 1000);
                        });
                AlertDialog permissionDialog = builder.create();
                permissionDialog.show();
                permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
                /* user has disabled this particular permission for this app which you are asking.*/
                String message = getString(R.string.desc_for_custom_dialog_write_permission);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.title_for_custom_dialog_permission));
                builder.setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton("Allow", (dialog, id) -> {
                            // Asks again with the same code 101, so the answer comes back through
                            // this same method.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        })
                        .setNegativeButton("Close", (dialog, id) -> {
                            dialog.cancel();
                        });
                AlertDialog permissionDialog = builder.create();
                permissionDialog.show();
            }
        }
    }

    /**
     * On API 24 and up, a task on the common pool opens the URL twice, once to decode the bitmap
     * and once to read the EXIF orientation. For a 90 or 270 rotation it swaps width and height.
     * It reports a panorama when width divided by height is at least 1.5. For example, a 4000x2000
     * image gives 2.0 and counts as a panorama, but with a 90 rotation it becomes 2000x4000, gives
     * 0.5 and does not. future.get blocks the calling thread until the check ends.
     */
    public static boolean isPanoramaImage(String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CompletableFuture<Boolean> future = CompletableFuture.supplyAsync(() -> {
                boolean isPanorama = false;

                try {
                    URL u = new URL(url);
                    Bitmap bitmap;
                    try (InputStream inputStream = u.openStream()) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    int orientation;
                    try (InputStream exifStream = u.openStream()) {
                        ExifInterface exif = new ExifInterface(exifStream);
                        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                    }
                    boolean isRotated = orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                            orientation == ExifInterface.ORIENTATION_ROTATE_270;
                    int width = isRotated ? bitmap.getHeight() : bitmap.getWidth();
                    int height = isRotated ? bitmap.getWidth() : bitmap.getHeight();

                    // The float cast avoids integer division. For example, 3000x2000 gives exactly
                    // 1.5 and passes, whereas integer division would give 1 and fail.
                    if ((float) width / height >= 1.5f) {
                        isPanorama = true;
                    }
                } catch (IOException e) {
                    // A failed download or read leaves isPanorama false, so the method returns
                    // false rather than throwing.
                    e.printStackTrace();
                }

                return isPanorama;
            });

            try {
                // An exception inside the task, such as a null bitmap when decoding fails, comes
                // out of get as an ExecutionException, is caught below and ends in false.
                return future.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Sets up the panorama button; the image is chosen when it is clicked, not when this runs, so
     * it always opens the page showing at that moment.
     */
    private void openWith360ImageView() {
        btnPanorama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFullView.this.startActivity(PanoramaViewActivity.Companion.newIntent(
                        ImageFullView.this.getApplicationContext(),
                        images[imagePager.getCurrentItem()]
                ));
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity; it keeps the same URL array the activity
     * holds.
     */
    static class ViewPagerAdapter extends PagerAdapter {
        String[] images;

        public ViewPagerAdapter(String[] images) {
            this.images = images;
        }

        /**
         * Removes the page's view when the pager discards it; instantiateItem returns that same
         * view as the page key.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new PhotoView that fills the pager, with Glide loading the URL at
            // this position into it.
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(container.getContext()).load(images[position]).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Context ctx = container.getContext();

                    Utils.showConfirmDialog(
                            ctx,
                            ctx.getString(R.string.confirm_title_save_image),
                            ctx.getString(R.string.confirm_msg_save_image),
                            new Utils.ConfirmDialogCallback() {
                                @Override
                                public void onConfirmed() {
                                    // Saves the long-pressed page's URL, captured when the page
                                    // was built. If a permission prompt interrupts, the later save
                                    // uses the pager's current item instead.
                                    grantPermissionToSaveImage(ctx, images[position]);
                                }

                                @Override
                                public void onCancelled() {
                                }
                            }
                    );

                    return true;
                }
            });

            return photoView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison is enough because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }
    }

    /**
     * Glide decodes the URL to a bitmap asynchronously, and the file is written in
     * onResourceReady.
     */
    private static void saveImageToGallery(Context ctx, String img) {
        Glide.with(ctx)
                .asBitmap()
                .load(img)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        String rootDir = File.separator + "CarsDB";
                        // The target folder is CarsDB inside the shared Pictures directory,
                        // created on first use.
                        String imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + rootDir;
                        File imgDir = new File(imgPath);

                        if (!imgDir.exists()) imgDir.mkdirs();

                        // Names each file with the current time in milliseconds, for example
                        // CarsDB_1700000000000.jpg, so repeated saves get different names.
                        String name = "CarsDB_" + System.currentTimeMillis() + ".jpg";
                        File file = new File(imgDir, name);

                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            // Quality 100 is the highest JPEG quality setting.
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            // Asks the media scanner to index the new file so gallery apps can see
                            // it.
                            MediaScannerConnection.scanFile(ctx, new String[]{file.getAbsolutePath()}, null, null);
                            Utils.showToast(ctx, ctx.getString(R.string.msg_saved_image_successfully), false);
                        } catch (IOException e) {
                            // The toast includes the exception message when there is one, and
                            // otherwise just the image URL.
                            if (e.getMessage() != null) {
                                Toast.makeText(ctx, "Unable to save image " + img + " : exception=" + e.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ctx, "Unable to save image: exception is null. Image url is " + img, Toast.LENGTH_LONG).show();
                            }

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
