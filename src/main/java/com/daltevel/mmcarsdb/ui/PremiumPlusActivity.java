/*
 * Collects a name, a phone number and an optional email for a premium plus request, validates
 * them, and hands them to PremiumPlusPresenter, which answers through the PremiumPlusView
 * callbacks. Submitting first checks connectivity, then runs the Saripaar validator over the
 * @NotEmpty fields. On success the email is checked by hand, a progress dialog opens, and a
 * PremiumPlus built from the three fields is sent. The presenter replies with either a JSON
 * element whose success flag decides between closing and a failure toast, or an HttpException
 * whose 422 body is mapped onto field errors. The call button dials the contact number once
 * CALL_PHONE is granted.
 */
package com.daltevel.mmcarsdb.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.PremiumPlus;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.mvp.presenters.PremiumPlusPresenter;
import com.daltevel.mmcarsdb.mvp.views.PremiumPlusView;
import com.daltevel.mmcarsdb.util.Utils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PremiumPlusActivity extends MMCDBBaseActivity
        implements Validator.ValidationListener, PremiumPlusView {
    /**
     * Required: the validator reports an error when this field is empty. txt_email has no
     * annotation, so an empty email passes and is only checked in onValidationSucceeded.
     */
    @NotEmpty
    @BindView(R.id.txt_name)
    EditText txt_name;
    @NotEmpty
    @BindView(R.id.txt_phone_no)
    EditText txt_phone_no;
    @BindView(R.id.txt_email)
    EditText txt_email;

    /**
     * Rebuilt by prepareDataToSend on every send, so it holds the field values as they were at
     * submit time.
     */
    private PremiumPlus mData;

    private Validator mValidator;

    private ProgressDialog mProgressDialog;

    PremiumPlusPresenter premiumPlusPresenter;

    /**
     * Ties onRequestPermissionsResult back to the request made in callPhone.
     */
    private static final int PERMISSIONS_REQUEST_CALL_PHONE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_plus);
        Utils.setupActionBar(getSupportActionBar(), getString(R.string.activity_premium_plus));
        // Must run after setContentView so the bound views exist in the layout.
        ButterKnife.bind(this, PremiumPlusActivity.this);

        // The presenter gets this activity as its view; its onCreate here is paired with its
        // onDestroy in this activity's onDestroy.
        premiumPlusPresenter = new PremiumPlusPresenter(this,getApplicationContext());
        premiumPlusPresenter.onCreate();

        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        setUpProgressDialog();

    }

    private void setUpProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.label_loading));
    }

    /**
     * Parses the error body into a ReturnObject and puts each server message on the matching
     * field. The test drive message has no field on this screen, so it is shown as a toast. A
     * failed body read or a null errors object throws, and sendPremiumPlusInfoError catches those
     * exceptions.
     */
    private void showError(HttpException exception) throws IOException {
        ReturnObject returnObject = Utils.convertToJava(exception.response().errorBody().string());

        if (returnObject.errors.getProposer() != null) {
            txt_name.setError(returnObject.errors.getProposer().getAsString());
        }
        if (returnObject.errors.getPhoneNumber() != null) {
            txt_phone_no.setError(returnObject.errors.getPhoneNumber().getAsString());
        }

        if (returnObject.errors.getEmail() != null) {
            txt_email.setError(returnObject.errors.getEmail().getAsString());
        }

        if (returnObject.errors.getHasTestDrive() != null) {
            showErrorMessage(returnObject.errors.getHasTestDrive().getAsString());
        }

    }

    private void showErrorMessage(String text) {
        Toast.makeText(PremiumPlusActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_call)
    public void callPhone(){
        // Without CALL_PHONE the method only requests it and returns, and the call is placed later
        // from onRequestPermissionsResult. When Utils.isMarshmallow is false, no request is made
        // and the tap does nothing.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Utils.isMarshmallow()) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_PHONE);
            }
            return;
        }

        Utils.callPhone(this,getString(R.string.contact_phone),getResources().getString(R.string.activity_premium_plus));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Checks registration first, so teardown does not depend on whether this activity was ever
        // subscribed.
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        premiumPlusPresenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar Up arrow behaves like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults array means the request was interrupted, so no call is made.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               Utils.callPhone(this,getString(R.string.contact_phone),getResources().getString(R.string.activity_premium_plus));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MMCDBApp.track(this, getString(R.string.activity_premium_plus));
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed view gets its collated message. An EditText shows it inline, and any other
        // view falls back to a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        String email = txt_email.getText().toString();
        // Email is optional. An empty value is sent as it is; a non-empty value must pass
        // Utils.isEmailValid or the send is stopped.
        if (!email.isEmpty() && (!Utils.isEmailValid(email))) {
            txt_email.setError("Invalid email");
            return;
        }
        sendData();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Validation, and so the presenter, is only reached while online.
        if (Utils.isOnline(PremiumPlusActivity.this)) {
            mValidator.validate();
        } else {
            Toast.makeText(PremiumPlusActivity.this, getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
        }

    }

    public void prepareDataToSend(){

        mData = new PremiumPlus();

        // Param is an inner class, so it is created through the PremiumPlus instance. The
        // constructor order is name, email, then phone.
        PremiumPlus.Param params = mData.new Param(txt_name.getText().toString(),txt_email.getText().toString(),txt_phone_no.getText().toString());
        mData.user = params; // Set the main object nested variable to the Param object

    }
    public void sendData() {

        // Both presenter callbacks dismiss this dialog.
        mProgressDialog.show();
        prepareDataToSend();

        premiumPlusPresenter.sendPremiumPlusInfo(mData);

    }

    @Override
    public void sendPremiumPlusInfo(JsonElement jsonObject) {
        mProgressDialog.dismiss();

        // Expects a boolean success member on the JSON object. True shows the success toast and
        // closes the screen. False leaves the form open for another try.
        if(jsonObject.getAsJsonObject().get("success").getAsBoolean()){
            Toast.makeText(this, getString(R.string.lbl_msg_success_subscription),Toast.LENGTH_SHORT).show();

            finish();
        }else{
            Toast.makeText(this, "Fail...",Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void sendPremiumPlusInfoError(HttpException e) {
        mProgressDialog.dismiss();
        // Only a 422 maps messages onto fields; any other status leaves the form as it is, apart
        // from the log line. A failure while reading or parsing the body shows the retry toast.
        try {
            // 422: the server rejected the submitted fields
            if (e.code() == 422) {
                showError(e);
            }
        } catch (IOException | NullPointerException | IllegalStateException exception1) {
            Toast.makeText(PremiumPlusActivity.this, getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
            exception1.printStackTrace();
        }
        Log.d("ERROR : ", "PremiumPlusActivity sendPremiumPlusInfoError = " + e);
    }

}
