/*
 * Collects a lead for one car. onCreate fills in the title, the cover and the call rows from the
 * extras, and the submit button validates the form before the presenter sends it. The Saripaar
 * Validator checks the @NotEmpty name and phone fields and calls back onValidationSucceeded or
 * onValidationFailed. The success path also checks the optional email, shows the progress dialog
 * and posts a TestDrive. The presenter answers through testDriveInfo, which closes the screen, or
 * through testDriveInfoError. getScreenName and prepareParam are protected, so a subclass can
 * change the title, the tracking name and the fields that are sent.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.models.TestDrive;
import com.daltevel.mmcarsdb.mvp.presenters.TestDrivePresenter;
import com.daltevel.mmcarsdb.mvp.views.TestDriveView;
import com.daltevel.mmcarsdb.util.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Asks the model's dealer for a test drive or a call back: name, phone and optional email go to
 * test_drive/leads. The "saleperson" numbers can be called from here. Extras: car_title, cover,
 * saleperson (String[]) and has_test_drive (not sent by every caller, so false by default).
 */
public class TestDriveActivity extends MMCDBBaseActivity implements Validator.ValidationListener, TestDriveView {

    /**
     * Checked by the Validator, which scans this activity for annotated fields.
     */
    @NotEmpty
    EditText txtName;
    @NotEmpty
    EditText txtPhoneNo;
    /**
     * Not annotated; the email rule is applied by hand in onValidationSucceeded.
     */
    EditText txtEmail;
    CheckBox chkTestDrive;

    /**
     * Shown in the header and sent with every lead as the car's title.
     */
    protected String carTitle;
    private Validator mValidator;
    private ProgressDialog mProgressDialog;
    TestDrivePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_drive);
        // getScreenName also supplies the call tracking name and the analytics screen name, so
        // overriding it changes all three.
        Utils.setupActionBar(getSupportActionBar(), getScreenName());
        txtName = findViewById(R.id.txt_name);
        txtPhoneNo = findViewById(R.id.txt_phone_no);
        txtEmail = findViewById(R.id.txt_email);
        chkTestDrive = findViewById(R.id.chk_test_drive);

        carTitle = getIntent().getStringExtra("car_title");
        ((TextView) findViewById(R.id.tv_car_title)).setText(carTitle);
        Glide.with(this).load(Utils.appendSchemaToUrl(getIntent().getStringExtra("cover")))
                .error(R.drawable.placeholder).placeholder(R.drawable.placeholder)
                .into((ImageView) findViewById(R.id.iv_cover));
        // Hidden unless the caller says the car offers test drives; a hidden box is still read
        // when the lead is built.
        chkTestDrive.setVisibility(getIntent().getBooleanExtra("has_test_drive", false) ? View.VISIBLE : View.GONE);
        setUpSalesperson(getIntent().getStringArrayExtra("saleperson"));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());

        presenter = new TestDrivePresenter(this, getApplicationContext());
        presenter.onCreate();
        // The validator reports its result back to this activity through the listener.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        // One dialog is reused for every submit, and both result callbacks dismiss it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.label_loading));
    }

    protected String getScreenName() {
        return "Test Drive";
    }

    /**
     * One row per salesperson's number; a tap calls it.
     */
    private void setUpSalesperson(String[] salesperson) {
        LinearLayout llSalesperson = findViewById(R.id.ll_salesperson);
        // A missing extra leaves the salesperson list empty.
        if (salesperson == null) {
            return;
        }
        for (final String phone : salesperson) {
            TextView row = new TextView(this);
            // 8 dp above and below each row, converted to pixels for this screen's density.
            row.setPadding(0, Utils.dpToPx(8, this), 0, Utils.dpToPx(8, this));
            row.setText("Call salesperson: " + phone);
            // Each row captures its own number, which is passed to the call helper along with the
            // screen name.
            row.setOnClickListener(v -> Utils.callPhone(this, phone, getScreenName()));
            llSalesperson.addView(row);
        }
    }

    private void submit() {
        if (Utils.isOnline(this)) {
            // validate() only triggers a callback; the request itself starts in
            // onValidationSucceeded.
            mValidator.validate();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown on its own field; only EditTexts are annotated, so the cast holds.
        for (ValidationError error : errors) {
            ((EditText) error.getView()).setError(error.getCollatedErrorMessage(this));
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The email is read once, so the same text is both checked and sent.
        String email = txtEmail.getText().toString();
        // Email is optional, but a typed one must be valid.
        if (!email.isEmpty() && !Utils.isEmailValid(email)) {
            txtEmail.setError("Invalid email");
            return;
        }
        mProgressDialog.show();
        TestDrive testDrive = new TestDrive();
        // Name, email and phone are passed in that order, which is the order prepareParam takes
        // them.
        testDrive.test_drive = prepareParam(testDrive, txtName.getText().toString(), email, txtPhoneNo.getText().toString());
        presenter.sendTestDriveInfo(testDrive);
    }

    protected TestDrive.TestDriveParam prepareParam(TestDrive testDrive, String name, String email, String phone) {
        // The inner TestDriveParam needs its outer TestDrive instance, and the checkbox is sent as
        // the string "true" or "false".
        return testDrive.new TestDriveParam(name, email, phone, carTitle, String.valueOf(chkTestDrive.isChecked()));
    }

    @Override
    public void testDriveInfo(JsonElement result) {
        mProgressDialog.dismiss();
        // Shows the server's message, then closes the form.
        Toast.makeText(this, result.getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 422 carries field errors, shown on their fields; other failures ask to try again.
     */
    @Override
    public void testDriveInfoError(HttpException error) {
        mProgressDialog.dismiss();
        // Any status other than 422 gets the retry toast instead of field errors.
        if (error.code() != 422) {
            Toast.makeText(this, getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Reading the error body can throw IOException, which is handled below. For example, a
            // body that names only the phone puts its text on the phone field and leaves the other
            // fields untouched.
            ReturnObject.ErrorObject errors = Utils.convertToJava(error.response().errorBody().string()).errors;
            if (errors.getName() != null) {
                txtName.setError(errors.getName().getAsString());
            }
            if (errors.getPhoneNumber() != null) {
                txtPhoneNo.setError(errors.getPhoneNumber().getAsString());
            }
            if (errors.getEmail() != null) {
                txtEmail.setError(errors.getEmail().getAsString());
            }
            // The checkbox has no error display, so its message goes to a toast.
            if (errors.getHasTestDrive() != null) {
                Toast.makeText(this, errors.getHasTestDrive().getAsString(), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracked on every start under the screen name, including each return to this screen.
        MMCDBApp.track(this, getScreenName());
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
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
