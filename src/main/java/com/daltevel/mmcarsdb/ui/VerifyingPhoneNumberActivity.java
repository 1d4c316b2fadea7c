/*
 * Sends the typed code, together with the number from the "phone_number" extra, through
 * VerifyingPhoneNumberPresenter. The presenter answers through the two view methods:
 * verifyPhoneNumber with the server's JSON, or verifyPhoneNumberError with an HTTP failure. Each
 * of them first closes the progress dialog that the button opened. A JSON answer without success
 * leaves the user here to try again, and a successful one forwards the token and closes this
 * screen.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.models.VerifyPhoneNumberModel;
import com.daltevel.mmcarsdb.mvp.presenters.VerifyingPhoneNumberPresenter;
import com.daltevel.mmcarsdb.mvp.views.VerifyingPhoneNumberView;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.Utils;

import java.io.IOException;

/**
 * Takes the code sent to the "phone_number" extra and verifies it. The server's token then goes,
 * with the number, to the screen of the flow that asked (Constant.getTwillioCalledBy()):
 * RegisterActivity ("register_phone"), LoginActivity ("reset_password") or UpdateProfile
 * ("update_phone"), as extras "token" and "phone_number". An open LoginActivity or UpdateProfile
 * gets them in onNewIntent.
 */
public class VerifyingPhoneNumberActivity extends MMCDBBaseActivity implements VerifyingPhoneNumberView {

    TextView tvPhoneNumber;
    EditText etCode;
    Button btnVerify;

    ProgressDialog progressDialog;
    String phoneNumber;
    VerifyingPhoneNumberPresenter verifyingPhoneNumberPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifying_phone_number);
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        etCode = findViewById(R.id.et_code);
        btnVerify = findViewById(R.id.btn_verify);

        phoneNumber = getIntent().getStringExtra("phone_number");
        tvPhoneNumber.setText("Enter the code sent to " + phoneNumber);

        // A stray tap outside cannot hide the dialog while a request runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
        progressDialog.setCanceledOnTouchOutside(false);

        // The presenter's onCreate here and its onDestroy below tie its life to this activity.
        verifyingPhoneNumberPresenter = new VerifyingPhoneNumberPresenter(this, getApplicationContext());
        verifyingPhoneNumberPresenter.onCreate();

        // Each tap shows the dialog and sends the code exactly as typed, untrimmed. The dialog is
        // dismissed only by one of the two callbacks below.
        btnVerify.setOnClickListener(view -> {
            progressDialog.show();
            verifyingPhoneNumberPresenter.verifyPhoneNumber(new VerifyPhoneNumberModel(
                    new VerifyPhoneNumberModel.User(etCode.getText().toString(), phoneNumber)));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verifyingPhoneNumberPresenter != null)
            verifyingPhoneNumberPresenter.onDestroy();
    }

    @Override
    public void verifyPhoneNumber(JsonElement verifyPhoneResult) {
        // The JSON is expected to hold "success", and on success also "token". With success false,
        // the server's "message" is shown and nothing else happens.
        progressDialog.dismiss();
        JsonObject jsonObject = verifyPhoneResult.getAsJsonObject();
        if (!jsonObject.get("success").getAsBoolean()) {
            Toast.makeText(this, jsonObject.get("message").getAsString(), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent;
        // Any value other than the two named cases, including "" when no flow has set one, goes to
        // RegisterActivity.
        switch (Constant.getTwillioCalledBy()) {
            case "reset_password":
                intent = new Intent(this, LoginActivity.class);
                break;
            case "update_phone":
                intent = new Intent(this, UpdateProfile.class);
                break;
            default:
                intent = new Intent(this, RegisterActivity.class);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an instance of the target that is already in the task
        // and removes the screens above it. That instance gets the extras in onNewIntent instead
        // of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("token", jsonObject.get("token").getAsString());
        intent.putExtra("phone_number", phoneNumber);
        startActivity(intent);
        // This screen also closes when the target was not in the task and a fresh instance was
        // started on top.
        finish();
    }

    @Override
    public void verifyPhoneNumberError(HttpException error) {
        progressDialog.dismiss();
        try {
            // As on RequestingVerificationCodeActivity: a wrong code is a 422.
            String errorBody = error.response().errorBody().string();
            if (error.code() == 422) {
                ReturnObject returnObject = Utils.convertToJava(errorBody);
                Toast.makeText(this, "Error code is 422. " + returnObject.error, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Error code is " + error.code() + ". Error message is " + error.message(), Toast.LENGTH_LONG).show();
            }
        } catch (NullPointerException | IOException e) {
            Toast.makeText(this, getString(R.string.label_conn_retry), Toast.LENGTH_LONG).show();
        }
    }
}
