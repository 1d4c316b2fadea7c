/*
 * Loads one listing by the slug passed in the launching intent, shows its images in a list and
 * sends the user's chosen image order back to the server through ImageOrderPresenter. onCreate
 * builds the presenter and loading dialog before calling fetchData, and the presenter answers
 * through the ImageOrderView callbacks getListing, getListingError, orderImage and
 * orderImageError. A successful fetch fills the RecyclerView through ImageOrderAdapter. Pressing
 * the order button reads the adapter's current image sequence into an ImageOrderObject and submits
 * it. A successful submit hands the images and slug back to the caller with RESULT_OK.
 */
package com.daltevel.mmcarsdb.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.ImageOrderAdapter;
import com.daltevel.mmcarsdb.models.ImageOrderObject;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.presenters.ImageOrderPresenter;
import com.daltevel.mmcarsdb.mvp.views.ImageOrderView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class ImageOrderActivity extends MMCDBBaseActivity implements ImageOrderView {
    
    LinearLayoutManager layoutManager;
    @BindView(R.id.image_recycler) RecyclerView imageRecycler;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.order_button) Button orderButton;
    ImageOrderAdapter adapter;
    ImageOrderPresenter imageOrderPresenter;
    @BindView(R.id.rootLayout) RelativeLayout rootLayout;

    ProgressDialog dialog;
    /**
     * Image ids as strings, rebuilt on every order-button press so ids from an earlier press never
     * carry over.
     */
    ArrayList<String> ids = new ArrayList<>();
    
    Listings listings = new Listings();
    /**
     * Creating this inner-class instance needs the enclosing Listings object; getListing replaces
     * it with the fetched data.
     */
    Listings.ListingsData listingsObj = listings.new ListingsData();

       String slug= null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);
        ButterKnife.bind(this);
        // The presenter must exist before fetchData runs at the end of onCreate.
        imageOrderPresenter = new ImageOrderPresenter(this, getApplicationContext());
        imageOrderPresenter.onCreate();
        // Reads the slug before fetchData sends it; slug stays null if the intent has no "slug"
        // extra.
        getIntentDdata();
        Utils.setupActionBar(getSupportActionBar(), "Image order");
        // The dialog is created here because fetchData and the order button both call show() on
        // it.
        setupProgressDialog();
        hideViews();
        setUpListener();
        fetchData();

    }
    
    /**
     * Shows the loading dialog, then asks the presenter for the listing. retryListener calls this
     * again after a failed fetch.
     */
    private void fetchData() {
        dialog.show();
        imageOrderPresenter.getListing(slug);
    }
    
    private void getIntentDdata() {
        slug = getIntent().getStringExtra("slug");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageOrderPresenter != null) imageOrderPresenter.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            onBackPressed();
            
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    private void setupProgressDialog() {
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.label_loading));
    }

    @Override
    public void getListing(Listings.ListingsData listingsData) {
        dialog.dismiss();
        this.listingsObj = listingsData;
        showViews();
        setUpRecyclerView();
    }
    
    private void setUpRecyclerView() {
        imageRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        imageRecycler.setLayoutManager(layoutManager);
        // The order button later reads adapter.getImages(), so the sequence held by the adapter is
        // the order that gets submitted.
        adapter = new ImageOrderAdapter(listingsObj.images);
        imageRecycler.setAdapter(adapter);
    }

    @Override
    public void getListingError(String error) {
        dialog.dismiss();
        // A failed fetch shows a snackbar whose action re-runs fetchData.
        Utils.showSnack(rootLayout, R.string.label_conn_retry, retryListener);
    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fetchData();
        }
    };

    @SuppressLint("RestrictedApi")
    public void hideViews() {

        fab.setVisibility(View.GONE);
    }

    public void showViews() {

        orderButton.setVisibility(View.VISIBLE);
        orderButton.setText("Done");
    }

    private void setUpListener() {
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                // rebuild the order from the adapter's current image sequence
                ids.clear();
                // For example, if the adapter holds images with ids 7, 3 and 9 in that sequence,
                // ids becomes "7", "3", "9".
                for (Listings.ListingImages image : adapter.getImages()) {
                    ids.add(String.valueOf(image.id));
                }
                orderImage(v, getOrderObject());
            }
        });
    }

    @NonNull
    private ImageOrderObject getOrderObject() {
        // toArray fills the pre-sized array, keeping the ids in list order.
        String[] array = new String[ids.size()];
        array = ids.toArray(array);
        ImageOrderObject object = new ImageOrderObject();
        object.used_car_listing_id = listingsObj.id;
        object.order = array;
        return object;
    }

    @Override
    public void orderImage(JsonElement element) {
        Toast.makeText(this, "Successfully ordered image", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("images", adapter.getImages());
        intent.putExtra("data", listingsObj.slug);
        setResult(Activity.RESULT_OK, intent);
        finish();
        dialog.dismiss();
    }

    @Override
    public void orderImageError(String error) {
        dialog.dismiss();
        // A failed submit keeps the activity open, so the user can press the button again.
        Toast.makeText(this, R.string.label_conn_retry, Toast.LENGTH_SHORT).show();
    }

    private void orderImage(View view, ImageOrderObject obj) {
        // The listing id is passed both as its own argument and inside obj as used_car_listing_id.
        imageOrderPresenter.orderImage(listingsObj.id, obj);
    }
}
