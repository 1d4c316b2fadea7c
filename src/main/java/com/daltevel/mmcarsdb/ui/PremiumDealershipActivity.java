/*
 * Builds a form pre-filled from the fetched profile, lists the cached dealer packages as radio
 * buttons, and on submit lets the Saripaar Validator check the annotated fields before a
 * subscription request goes through the presenter. showPackages reads the package list from the
 * cached bump-price file, and reads it again after DashboardUtils refreshes that file when the
 * first read is empty. The presenter answers through getProfile and dealerSubscriber or their
 * error variants, and a progress dialog covers the time between submit and answer.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.DealerSubscribe;
import com.daltevel.mmcarsdb.models.PremiumDealerPackage;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.presenters.PremiumDealershipPresenter;
import com.daltevel.mmcarsdb.mvp.views.PremiumDealershipView;
import com.daltevel.mmcarsdb.util.DashboardUtils;
import com.daltevel.mmcarsdb.util.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Asks to become a premium dealer: one of the dealer packages of GET values, with the contact
 * details of the signed-in profile. The server keeps the request and its order, unpaid.
 */
public class PremiumDealershipActivity extends MMCDBBaseActivity implements Validator.ValidationListener, PremiumDealershipView {

    /**
     * Saripaar reads these annotations: name and phone must not be empty and the box must be
     * ticked; email has no rule.
     */
    @NotEmpty
    EditText txtName;
    @NotEmpty
    EditText txtPhoneNo;
    EditText txtEmail;
    @Checked(message = "You must agree to the terms.")
    CheckBox chkAgree;
    RadioGroup radioPlans;

    /**
     * Replaced by each showPackages call; buttons are added in the same order, so a button's index
     * among the group's children is its package's index here.
     */
    ArrayList<PremiumDealerPackage> packages = new ArrayList<>();
    /**
     * Null until getProfile answers; then supplies the subscriber id and username.
     */
    Profile mProfile;
    Validator mValidator;
    ProgressDialog mProgressDialog;
    PremiumDealershipPresenter premiumDealershipPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_dealership);
        txtName = findViewById(R.id.txt_name);
        txtPhoneNo = findViewById(R.id.txt_phone_no);
        txtEmail = findViewById(R.id.txt_email);
        chkAgree = findViewById(R.id.chk_agree);
        radioPlans = findViewById(R.id.radio_plans);
        Utils.setupActionBar(getSupportActionBar(), "Premium Dealer");

        premiumDealershipPresenter = new PremiumDealershipPresenter(this, getApplicationContext());
        premiumDealershipPresenter.onCreate();
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.label_loading));

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results arrive in onValidationSucceeded or onValidationFailed, not here.
                mValidator.validate();
            }
        });

        showPackages();
        // The packages come with the bump price from GET values; fetched when none is cached.
        if (packages.isEmpty()) {
            new DashboardUtils(this).getBumpPriceAndOtherInfo(new DashboardUtils.BumpPriceCallback() {
                @Override
                public void onError(String errMessage) {
                    Toast.makeText(PremiumDealershipActivity.this, errMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onBumpPriceReceived() {
                    showPackages();
                }
            });
        }
        // The profile is fetched whether or not packages were cached; its answer overwrites
        // anything already typed into the three fields.
        premiumDealershipPresenter.getProfile();
    }

    /**
     * One radio button per cached dealer package, the first one chosen.
     */
    private void showPackages() {
        packages = Utils.getBumpPriceAndOtherInfoFromFile(this, "bump_price_and_other_info.json").getData().getPremiumDealerPackage();
        // Old buttons are removed first so a second call after the refresh does not list the
        // packages twice.
        radioPlans.removeAllViews();
        for (PremiumDealerPackage dealerPackage : packages) {
            RadioButton radioButton = new RadioButton(this);
            // Generated ids keep the buttons distinct for check and getCheckedRadioButtonId.
            radioButton.setId(View.generateViewId());
            // e.g. a package named Gold at 150000 for 6 months shows "Gold: 150,000 Ks for 6
            // months", the US format grouping thousands with commas.
            radioButton.setText(String.format("%s: %s Ks for %d months", dealerPackage.getName(),
                    NumberFormat.getNumberInstance(Locale.US).format(dealerPackage.getPrice()), dealerPackage.getDuration()));
            radioPlans.addView(radioButton);
        }
        if (!packages.isEmpty()) {
            // Checking the first button means a choice exists whenever at least one package was
            // listed.
            radioPlans.check(radioPlans.getChildAt(0).getId());
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Maps the checked id back to its child index; with nothing checked the id is -1,
        // findViewById finds no view and indexOfChild gives -1.
        int chosen = radioPlans.indexOfChild(radioPlans.findViewById(radioPlans.getCheckedRadioButtonId()));
        if (chosen < 0) {
            // No package could be loaded.
            Toast.makeText(this, getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
            return;
        }
        PremiumDealerPackage plan = packages.get(chosen);
        DealerSubscribe dealerSubscribe = new DealerSubscribe();
        DealerSubscribe.Subscriber subscriber = dealerSubscribe.new Subscriber();
        // Without a loaded profile, id and username stay unset and only the typed fields are sent.
        if (mProfile != null) {
            subscriber.id = String.valueOf(mProfile.id);
            subscriber.username = mProfile.username;
        }
        subscriber.name = txtName.getText().toString();
        subscriber.email = txtEmail.getText().toString();
        subscriber.contact_number = txtPhoneNo.getText().toString();
        subscriber.plan = plan.getName();
        subscriber.duration = String.valueOf(plan.getDuration());
        // Sent as the string "true", since validation has already required the box to be ticked.
        subscriber.tos = String.valueOf(chkAgree.isChecked());
        dealerSubscribe.subscriber = subscriber;

        // Either presenter callback dismisses the dialog.
        mProgressDialog.show();
        premiumDealershipPresenter.dealerSubscriber(dealerSubscribe);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Text fields show the error inline; other views, such as the checkbox, get a toast
            // instead.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void dealerSubscriber(JsonElement result) {
        mProgressDialog.dismiss();
        JsonObject answer = result.getAsJsonObject();
        // The server's message is preferred; the success label appears only when the answer has no
        // message.
        Toast.makeText(this, answer.has("message") ? answer.get("message").getAsString()
                : getString(R.string.lbl_msg_success_subscription), Toast.LENGTH_LONG).show();
        // The screen closes only on an explicit success of true; otherwise the form stays for
        // another try.
        if (answer.has("success") && answer.get("success").getAsBoolean()) {
            finish();
        }
    }

    @Override
    public void dealerSubscriberError(String error) {
        mProgressDialog.dismiss();
        Toast.makeText(this, error != null ? error : getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getProfile(Profile profile) {
        mProfile = profile;
        txtName.setText(profile.name);
        txtPhoneNo.setText(profile.contact_number);
        txtEmail.setText(profile.email);
    }

    @Override
    public void getProfileError(String error) {
        // The form can still be filled in by hand.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (premiumDealershipPresenter != null) premiumDealershipPresenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification it is the only screen: back goes to the home screen.
        if (isTaskRoot()) {
            // The home screen is started without task flags, and this screen finishes on every
            // back.
            startActivity(new Intent(getApplicationContext(), LoggedInHomeActivity.class));
        }
        finish();
    }
}
