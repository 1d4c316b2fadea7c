/*
 * Offers a seller the choice to post a car as a standard listing or to upgrade it to a featured or
 * top-spot listing, with a slider of plan cards. onCreate creates the presenter and loads data:
 * for dealers the listing limit is fetched and the slider is built in the callback with the
 * returned count, while other roles get the slider straight away. The isFromOption extra switches
 * between the standard-car button and the upgrade panel and also changes the title and the back
 * behaviour. The slug and published extras are forwarded to the payment or sharing screens.
 * carType, set by a slide or panel tap, tells the payment screen which upgrade was picked.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.SellCarInfoPagerAdapter;
import com.daltevel.mmcarsdb.mvp.presenters.UpSellingScreenPresenter;
import com.daltevel.mmcarsdb.mvp.views.UpSellingScreenView;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;

import me.relex.circleindicator.CircleIndicator;

public class UpSellingScreen extends MMCDBBaseActivity implements View.OnClickListener, UpSellingScreenView {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_sell_standard)
    Button sellAsStandardCar;
    @BindView(R.id.circle_indicator)
    CircleIndicator indicator;
    @BindView(R.id.ll_upgrade)
    LinearLayout upgradeLayout;
    @BindView(R.id.rl_upgrade_premium)
    RelativeLayout upgradePremium;
    @BindView(R.id.rl_upgrade_topspot)
    RelativeLayout upgradeTopSpot;

    String message;
    String slug, published;
    boolean isFromOption;
    /**
     * Set only by the dealer limit callback, so it stays 0 for other roles.
     */
    int count;
    SellCarInfoPagerAdapter mAdapter;
    DashboardFragment.CarType carType;
    UpSellingScreenPresenter upSellingScreenPresenter;

    private void goToDashboard() {
        Intent loggedInActivity = new Intent(getApplicationContext(), LoggedInHomeActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so the dashboard becomes the
        // only screen in the task.
        loggedInActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loggedInActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loggedInActivity.putExtra("image", "image");
        startActivity(loggedInActivity);
    }

    private void initSellCarInfoSlider() {
        mAdapter = new SellCarInfoPagerAdapter(this, 2, count);
        mAdapter.setSlideClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A slide's tag picks the plan: 0 is featured car and 1 is top spot. Any other tag
                // keeps the previous carType but still opens the payment screen.
                switch ((int) v.getTag()) {
                    case 0:
                        carType = DashboardFragment.CarType.FEATURED_CAR;
                        break;
                    case 1:
                        carType = DashboardFragment.CarType.TOP_SPOT;
                        break;
                    default:
                        break;
                }
                goToPremium();
            }
        });
        viewPager.setAdapter(mAdapter);
        indicator.setViewPager(viewPager);
    }

    private void loadData() {
        String role = PrefUtils.getInstance(this).getRole();
        // The role from preferences must not be null; only the exact value "dealer" waits for the
        // network limit before building the slider.
        if (role.equals("dealer")) {
            upSellingScreenPresenter.getDealerListingLimit();
        } else {
            initSellCarInfoSlider();
        }
    }

    private void setActionBar() {
        String title = "Choose Plan";
        if (isFromOption) {
            title = "Upgrade";
        }
        Utils.setupActionBar(getSupportActionBar(), title);
    }

    private void showConfirmDialog() {
        // OK goes straight to the sharing screen with the slug and skips the published check in
        // goToShare; Cancel only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(UpSellingScreen.this)
                .setTitle("Are you sure you want to post your car as a Standard Car?")
                .setMessage("Premium Car sells 8 times faster")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent shareCarIntent = new Intent(getApplicationContext(), SocialSharingActivity.class);
                        shareCarIntent.putExtra("slug", slug);
                        startActivity(shareCarIntent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    private void showalertDialogforHideListing() {
        AlertDialog alertDialog = new AlertDialog.Builder(UpSellingScreen.this)
                .setTitle("Standard car limit reached")
                .setMessage(getResources().getString(R.string.lbl_new_car_limit_reached))
                .setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        goToDashboard();
                        dialog.dismiss();
                    }
                })
                .show();
        // Button colours are set after show(), because the dialog's buttons do not exist before it
        // is shown.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.secondary_text));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.orange));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upselling_layout);
        ButterKnife.bind(this);
        upSellingScreenPresenter = new UpSellingScreenPresenter(this, getApplicationContext());
        upSellingScreenPresenter.onCreate();
        // loadData uses only the role and count, so it can run before the intent extras are read.
        loadData();
        slug = getIntent().getStringExtra("slug");
        published = getIntent().getStringExtra("published");
        message = getIntent().getStringExtra("message");
        isFromOption = getIntent().getBooleanExtra("isFromOption", false);
        setActionBar();
        // From the options screen only the upgrade panel is visible; otherwise only the
        // standard-car button is visible.
        sellAsStandardCar.setVisibility(isFromOption ? View.GONE : View.VISIBLE);
        upgradeLayout.setVisibility(isFromOption ? View.VISIBLE : View.GONE);
        sellAsStandardCar.setOnClickListener(this);
        upgradePremium.setOnClickListener(this);
        upgradeTopSpot.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // On the standard path, both Up and Back ask for confirmation instead of leaving; from
            // the options screen they just close.
            if (!isFromOption)
                showConfirmDialog();
            else
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!isFromOption)
            showConfirmDialog();
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sell_standard:
                goToShare();
                break;
            case R.id.rl_upgrade_premium:
                carType = DashboardFragment.CarType.FEATURED_CAR;
                goToPremium();
                break;
            case R.id.rl_upgrade_topspot:
                carType = DashboardFragment.CarType.TOP_SPOT;
                goToPremium();
                break;
            default:
                break;
        }
    }

    public void goToPremium() {
        Intent goToPaymentScreenIntent = new Intent(getApplicationContext(),
                PremiumPaymentActivity.class);
        goToPaymentScreenIntent.putExtra("slug", slug);
        // The payment screen gets the CarType enum under "is_premium"; a value is set before every
        // call in this class except an unknown slide tag.
        goToPaymentScreenIntent.putExtra("is_premium", carType);
        startActivity(goToPaymentScreenIntent);
    }

    public void goToShare() {
        // An unpublished listing shows the limit dialog instead of sharing
        if (published.equalsIgnoreCase("false")) {
            showalertDialogforHideListing();
        } else {
            Intent shareCarIntent = new Intent(getApplicationContext(), SocialSharingActivity.class);
            shareCarIntent.putExtra("slug", slug);
            startActivity(shareCarIntent);
        }
    }

    @Override
    public void getDealerListingLimit(JsonElement jsonElement) {
        // Expects a body shaped like {"data":{"count":3}}; the count, 3 here, is handed to the
        // slider adapter.
        count = jsonElement.getAsJsonObject().getAsJsonObject("data").get("count").getAsInt();
        initSellCarInfoSlider();
    }

    @Override
    public void getDealerListingLimitError(String sms) {
        // The presenter's message is not shown, and the slider is not built on this path, so the
        // pager has no adapter.
        Toast.makeText(this, "Error...", Toast.LENGTH_SHORT).show();
    }
}
