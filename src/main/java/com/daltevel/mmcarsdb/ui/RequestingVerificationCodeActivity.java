/*
 * Lets the user type a phone number, asks the server for a verification code for it, and on
 * success passes the number on to VerifyingPhoneNumberActivity. onCreate binds the views, picks
 * the action-bar title from Constant.getTwillioCalledBy(), prefills the field from the
 * "phone_number" extra and creates the presenter. A text watcher keeps the button enabled only
 * while the field holds at least two characters. A click, when online, shows the progress dialog
 * and calls the presenter, which answers through getVerificationCode or getVerificationCodeError,
 * and both dismiss the dialog first. The presenter lives from onCreate to onDestroy.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.RequestVerificationCodeModel;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.mvp.presenters.RequestingVerificationCodePresenter;
import com.daltevel.mmcarsdb.mvp.views.RequestingVerificationCodeView;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.Utils;

import java.io.IOException;

public class RequestingVerificationCodeActivity extends MMCDBBaseActivity implements RequestingVerificationCodeView {

    @BindView(R.id.btn_get_code) Button btnGetCode;
    @BindView(R.id.et_phone_number) EditText etPhoneNumber;

    /**
     * Built in setUpProgressDialog during onCreate, shown just before each request and dismissed
     * in both presenter callbacks.
     */
    ProgressDialog progressDialog;
    /**
     * Application context assigned in onCreate; toasts, button colours and the next screen's
     * Intent all use it, so it is null until onCreate runs.
     */
    Context context;
    private RequestingVerificationCodePresenter requestingVerificationCodePresenter;

    /**
     * Only onTextChanged does work: every edit re-runs checkPhoneNumber so the button state
     * follows the current text length.
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkPhoneNumber();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sends nothing when the field is empty; when offline it only shows a toast and does not touch
     * the dialog or the presenter.
     */
    private View.OnClickListener verifyPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Utils.isOnline(context)) {
                String phone_number = etPhoneNumber.getText().toString();
                if (!phone_number.isEmpty()) {
                    RequestVerificationCodeModel codeModel = prepareAndGetRequestCodeObject(phone_number);

                    if (codeModel != null) {
                        // The dialog is shown before the request starts so it covers the whole
                        // call; each presenter callback dismisses it.
                        progressDialog.show();
                        requestingVerificationCodePresenter.getVerificationCode(codeModel);
                    }
                }
            }else
                Toast.makeText(context, getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Prefills the field from the "phone_number" extra and puts the cursor after the last
     * character; with no such extra the field and button keep their layout state.
     */
    private void checkAndSetIntentPhoneNumber() {
        Bundle extras = getIntent().getExtras();
        if(extras != null && extras.containsKey("phone_number")){
            String phone_number = extras.getString("phone_number", "");
            etPhoneNumber.setText(phone_number);
            etPhoneNumber.setSelection(etPhoneNumber.getText().length());
            // The text watcher is attached later in onCreate, so the setText above does not update
            // the button; this explicit call does.
            checkPhoneNumber();
        }
    }

    /**
     * A length of 0 or 1 disables the button and anything longer enables it, e.g. "0" is disabled
     * and "09" is enabled; the two helpers below also swap tint and text colour so the state is
     * visible.
     */
    private void checkPhoneNumber(){
        if(etPhoneNumber.getText().toString().length() <= 1)
            disableButton();
        else
            enableButton();
    }

    private void disableButton(){
        btnGetCode.setEnabled(false);
        btnGetCode.setBackgroundTintList(context.getResources().getColorStateList(R.color.grey_light));
        btnGetCode.setTextColor(getResources().getColor(R.color.primary_text));
    }

    private void enableButton(){
        btnGetCode.setEnabled(true);
        btnGetCode.setBackgroundTintList(context.getResources().getColorStateList(R.color.mmcdb));
        btnGetCode.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Wraps the number in a User inside RequestVerificationCodeModel, the request object handed to
     * the presenter.
     */
    private RequestVerificationCodeModel prepareAndGetRequestCodeObject(String phone_number) {
        RequestVerificationCodeModel.User user = new RequestVerificationCodeModel.User(phone_number);
        return new RequestVerificationCodeModel(user);
    }

    /**
     * Matches the caller value against "register_phone", "reset_password" and "update_phone"; any
     * other value, including an empty one, leaves the default title.
     */
    private void setActionBarTitle() {
        String calledBy = Constant.getTwillioCalledBy();
        if(!calledBy.isEmpty() && calledBy.equals("register_phone"))
            getSupportActionBar().setTitle(R.string.register);
        else if(!calledBy.isEmpty() && calledBy.equals("reset_password"))
            getSupportActionBar().setTitle(R.string.reset_password);
        else if(!calledBy.isEmpty() && calledBy.equals("update_phone"))
            getSupportActionBar().setTitle(R.string.edit_phone);
    }

    private void setUpProgressDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
        // Touches outside the dialog do not dismiss it while a request is running.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Reads "success" and "message" from the response object. When success is true, it shows the
     * server message, opens VerifyingPhoneNumberActivity with the typed number under
     * "phone_number" and finishes this screen so Back does not return here; otherwise it shows a
     * retry toast and stays.
     */
    @Override
    public void getVerificationCode(JsonElement jsonElement) {
        progressDialog.dismiss();
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        boolean success = jsonObject.get("success").getAsBoolean();
        String message = jsonObject.get("message").getAsString();

        if(success){
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, VerifyingPhoneNumberActivity.class);
            intent.putExtra("phone_number", etPhoneNumber.getText().toString());
            startActivity(intent);
            finish();
        }
        else
            Toast.makeText(getApplicationContext(), "Success is false. " + getString(R.string.label_conn_retry), Toast.LENGTH_LONG).show();

    }

    /**
     * With an error body present, a 422 status is parsed through Utils.convertToJava and its error
     * field is shown; other statuses show the code and e.message(). Without a response or body,
     * only the code is shown. The body is read once into errorBody, and an IOException from
     * reading it or a NullPointerException falls back to the retry toast.
     */
    @Override
    public void getVerificationCodeError(HttpException e) {
        progressDialog.dismiss();

        try{
            if(e.response() != null && e.response().errorBody() != null){
                String errorBody = e.response().errorBody().string();
                if(e.code() == 422) {
                    ReturnObject returnObject = Utils.convertToJava(errorBody);
                    Toast.makeText(context, "Error code is 422. " + returnObject.error, Toast.LENGTH_LONG).show();
                }else {
                    if(e.message() != null)
                        Toast.makeText(context, "Error code is " + e.code() + ". Error message is " + e.message(), Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(context, "Error code is " + e.code() + ". Error message is null.", Toast.LENGTH_LONG).show();
                }
            }else
                Toast.makeText(context, "Error code is " + e.code() + ". Error response is null.", Toast.LENGTH_LONG).show();

        }catch (NullPointerException | IOException e1){
            Toast.makeText(getApplicationContext(), getString(R.string.label_conn_retry), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requesting_verification_code);
        // Binding has to come before checkAndSetIntentPhoneNumber, which writes to etPhoneNumber
        // and the button.
        ButterKnife.bind(RequestingVerificationCodeActivity.this, RequestingVerificationCodeActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must be set before checkAndSetIntentPhoneNumber, because the button colour helpers it
        // reaches read resources through context.
        context = getApplicationContext();
        setActionBarTitle();
        setUpProgressDialog();
        checkAndSetIntentPhoneNumber();

        requestingVerificationCodePresenter = new RequestingVerificationCodePresenter(this, context);
        requestingVerificationCodePresenter.onCreate();

        // Listeners are attached last, after the presenter exists, so a click never reaches a null
        // presenter.
        btnGetCode.setOnClickListener(verifyPhoneListener);
        etPhoneNumber.addTextChangedListener(textChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(requestingVerificationCodePresenter != null)
            requestingVerificationCodePresenter.onDestroy();

    }

    /**
     * The Up arrow finishes the activity; with no break, control still falls through to the
     * superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
