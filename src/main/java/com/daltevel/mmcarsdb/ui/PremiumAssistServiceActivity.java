/*
 * Shows an introductory screen for the premium assist service, with a circular image and two entry
 * points, a card and a button, that both open PremiumAssistActivity. onCreate sets the layout,
 * binds the views, loads the image through Glide and attaches the click listeners. The back button
 * and the action bar home item both just finish the activity.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.Utils;

public class PremiumAssistServiceActivity extends MMCDBBaseActivity {

    @BindView(R.id.cv_sell)
    CardView cvSell;

    @BindView(R.id.btn_sell)
    Button btnSell;

    @BindView(R.id.iv_pre_assist)
    ImageView ivPremiumAssist;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_assist_service);

        // setup action bar
        Utils.setupActionBar(getSupportActionBar(), getString(R.string.activity_premium_assist_service));

        // Must follow setContentView, and must come before initCircleImage and setClickListener,
        // which use the bound views.
        ButterKnife.bind(this);

        initCircleImage();

        setClickListener();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void setClickListener() {

        // The card and the button lead to the same place, so a tap on either starts the form.
        cvSell.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToPremiumAssistActivity();
                    }
                }
        );


        btnSell.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToPremiumAssistActivity();
                    }
                }
        );

    }


    private void initCircleImage() {

        // Any exception while loading the image is printed and ignored, leaving the ImageView as
        // the layout defines it.
        try {
            Glide
                    .with(getApplicationContext())
                    .load(R.drawable.premium_assist_circle)
                    .circleCrop()
                    .into(ivPremiumAssist);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void goToPremiumAssistActivity() {

        // Started without extras; the form screen reads nothing from this intent.
        Intent intent = new Intent(this, PremiumAssistActivity.class);
        startActivity(intent);

    }
}
