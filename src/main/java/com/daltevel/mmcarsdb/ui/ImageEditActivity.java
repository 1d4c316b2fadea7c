/*
 * Hosts an image-editing screen for one car listing, identified by the "slug" and "id" extras, and
 * returns the slug to its caller once image reordering succeeds. onCreate builds the presenter
 * with this activity as its view, then places an ImageUploadFragment for the slug in the
 * container. The fragment reports a new ordering through onDataPass, which sends it to the
 * presenter together with the id. The presenter answers through orderImage, which sends back the
 * result and finishes, or through orderImageError, which shows a toast.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.events.SellYourCarEvent;
import com.daltevel.mmcarsdb.models.CreateListingImage;
import com.daltevel.mmcarsdb.models.ImageOrderObject;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.UsedCarListings;
import com.daltevel.mmcarsdb.mvp.presenters.ImageEditPresenter;
import com.daltevel.mmcarsdb.mvp.views.ImageEditView;
import com.daltevel.mmcarsdb.service.ImageService;
import com.daltevel.mmcarsdb.util.Utils;
import com.sjd.multipleimageselect.models.Image;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImageEditActivity extends MMCDBBaseActivity implements FragmentChangeListener, ImageEditView {
    public static final int ORDER_REQUEST_CODE = 4000;

    String slug;
    int id;

    ImageEditPresenter imageEditPresenter;

    Listings.ListingsData listingObj;
    Listings mListing = new Listings();
    ArrayList<Image> imagesToUpoload;

    private ProgressDialog progressDialog;
    CreateListingImage images;

    /**
     * Puts the slug under the "data" key with RESULT_OK and closes the screen, so the caller can
     * tell which listing changed.
     */
    private void sendBackUpdateData(String slug) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("data", slug);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Starts ImageService with the slug, a fixed "UsedCarListing" type and the pending images
     * under "uri", then returns the result at once without waiting for the service to finish.
     */
    private void uploadAndSendBackUpdateData() {
        Intent intent = new Intent(getApplicationContext(), ImageService.class);
        intent.putExtra("slug", slug);
        intent.putExtra("type", "UsedCarListing");
        intent.putParcelableArrayListExtra("uri", imagesToUpoload);
        startService(intent);
        sendBackUpdateData(slug);
    }

    /**
     * Only builds the dialog with the loading text; nothing here calls show on it.
     */
    private void setUpDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);

        ButterKnife.bind(this);

        // The presenter receives this activity as its view, so its results come back through
        // orderImage and orderImageError.
        this.imageEditPresenter = new ImageEditPresenter(this, getApplicationContext());
        this.imageEditPresenter.onCreate();

        slug = getIntent().getStringExtra("slug");
        // Defaults to 0 when the extra is absent; this is the id passed with every reorder
        // request.
        id = getIntent().getIntExtra("id", 0);
        // ListingsData is an inner class, so it needs an enclosing Listings instance, which
        // mListing provides.
        listingObj = mListing.new ListingsData();
        listingObj.slug = slug;

        setUpDialog();

        Utils.setupActionBar(getSupportActionBar(), "Edit Car Images");

        setUpFragment();
    }

    /**
     * Uses replace rather than add, so the container holds a single upload fragment.
     */
    private void setUpFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_layout, ImageUploadFragment.newInstance(slug),
                        null)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_edit, menu);
        return true;
    }

    @Override
    public void onDataPass(UsedCarListings data, ImageOrderObject images) {
        imageEditPresenter.orderImage(id, images);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_upload) {
            // Starts nothing directly; it only posts the event for whatever subscriber handles the
            // switch.
            EventBus.getDefault().post(new SellYourCarEvent.ChangeToImageUploadActivity());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MMCDBApp.track(this, getString(R.string.activity_edit_image), getString(R.string.activity_edit_listing));
    }

    /**
     * Removes by equals; if the image is not in the list, nothing changes.
     */
    public void removeImageToUpload(Image Images) {
        imagesToUpoload.remove(Images);
    }

    @Override
    public void orderImage(JsonElement data) {
        sendBackUpdateData(slug);
    }

    @Override
    public void orderImageError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
