/*
 * Collects a name, phone number, optional email and a terms agreement, then submits them through
 * PremiumAssistPresenter. A submit tap first checks connectivity and runs the Saripaar validator.
 * If that passes, onValidationSucceeded checks the email format, and sendData shows a progress
 * dialog, builds a PremiumAssist from the fields and hands it to the presenter. The presenter
 * answers through sendPremiumAssistInfo or sendPremiumAssistInfoError, and both dismiss the
 * dialog. The screen also offers a phone call gated on the CALL_PHONE permission, a link that
 * opens the terms page in a browser, and a back action that rebuilds the home screen when this is
 * the only activity in its task.
 */
package com.daltevel.mmcarsdb.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.PremiumAssist;
import com.daltevel.mmcarsdb.mvp.presenters.PremiumAssistPresenter;
import com.daltevel.mmcarsdb.mvp.views.PremiumAssistView;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PremiumAssistActivity extends MMCDBBaseActivity implements Validator.ValidationListener, PremiumAssistView {

    /**
     * Name and phone must be non-empty for validation to pass; the email field carries no
     * annotation and is checked by hand in onValidationSucceeded.
     */
    @NotEmpty
    @BindView(R.id.txt_name)
    EditText txtName;
    @NotEmpty
    @BindView(R.id.txt_phone_no)
    EditText txtPhoneNo;
    @BindView(R.id.txt_email)
    EditText txtEmail;
    /**
     * Validation fails unless this box is ticked; its message reaches the user as a toast, because
     * onValidationFailed uses setError only for EditText views.
     */
    @Checked(message = "You must agree to the terms.")
    @BindView(R.id.chk_agree)
    CheckBox chk_agree;

    /**
     * Created in onCreate, shown by sendData, and dismissed by either presenter callback or by
     * onDestroy.
     */
    private ProgressDialog mProgressDialog;

    private Validator mValidator;

    /**
     * Rebuilt from the form on every send, so it reflects the fields as they were at submit time.
     */
    private PremiumAssist mData;

    private final String TOS_HTML_PATH =
            String.format(Locale.US, "%s/pages/premium-assist-terms-and-condition", "https://www.vehicle-market.example");

    private PremiumAssistPresenter premiumAssistPresenter;

    @OnClick(R.id.btn_call)
    public void callPhone() {

        // Without the permission, the request is made only on API levels that have runtime
        // permissions, and this method returns without dialing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            if (Utils.isMarshmallow()) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
            }
            return;
        }

        Utils.callPhone(this, getString(R.string.contact_premium_assist), getResources().getString(R.string.activity_premium_plus));


    }

    @Override
    public void onBackPressed() {

        // When nothing sits below this activity in its task, finishing would leave the app, so
        // gotoHome starts a fresh home screen instead.
        if (isTaskRoot()) {
            gotoHome();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_assist);

        // setup action bar
        Utils.setupActionBar(getSupportActionBar(), getString(R.string.activity_premium_assist_service));

        // Must follow setContentView so the views being looked up already exist.
        ButterKnife.bind(this, this);

        premiumAssistPresenter = new PremiumAssistPresenter(this, getApplicationContext());
        premiumAssistPresenter.onCreate();

        // The validator reads the annotated fields of this activity and reports to
        // onValidationFailed or onValidationSucceeded.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        setUpProgressDialog();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing is dismissed so its window does not outlive the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        final EventBus bus = EventBus.getDefault();

        // Guarded so that unregistering is attempted only for a registered subscriber.
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }

        if(premiumAssistPresenter != null) premiumAssistPresenter.onDestroy();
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

    @Override
    protected void onStart() {
        super.onStart();

        MMCDBApp.track(this, getString(R.string.activity_premium_assist));
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

        // Each error is shown on its own field through setError when the view is an EditText; any
        // other view, such as the terms checkbox, gets a long toast instead.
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

        String email = txtEmail.getText().toString();

        // An empty email is accepted. A non-empty one must pass Utils.isEmailValid, or the error
        // is set on the field and nothing is sent.
        if (!email.isEmpty() && !Utils.isEmailValid(email)) {
            txtEmail.setError("Invalid email");
        } else {
            sendData();
        }

    }


    @OnClick(R.id.btn_submit)
    public void submit() {


        // When offline, validation is skipped and only a toast appears.
        if (Utils.isOnline(this)) {

            mValidator.validate();

        } else {
            Toast.makeText(this, getString(R.string.no_internet_conn), Toast.LENGTH_SHORT).show();
        }
    }


    public void prepareDataToSend() {

        mData = new PremiumAssist();

        // PremiumAssistData is an inner class, so it is created through the mData instance. The
        // agreement is sent as the string "true" or "false".
        PremiumAssist.PremiumAssistData subData = mData.new PremiumAssistData(
                txtName.getText().toString(),
                txtEmail.getText().toString(),
                txtPhoneNo.getText().toString(),
                String.valueOf(chk_agree.isChecked())
        );

        mData.subscriber = subData;
    }

    @OnClick(R.id.tv_read_more)
    public void showPaymentDescriptions() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TOS_HTML_PATH));
        startActivity(intent);
    }


    public void sendData() {

        // The dialog is shown before the request so that either presenter callback can dismiss it.
        mProgressDialog.show();

        prepareDataToSend();

        premiumAssistPresenter.sendPremiumAssistInfo(mData);

    }

    @Override
    public void sendPremiumAssistInfo(JsonElement response) {
        mProgressDialog.dismiss();

        // Reads the boolean "success" field of the JSON object. On true, a toast confirms and the
        // activity closes; on false, the dialog is gone and the form stays open.
        boolean success = response.getAsJsonObject().get("success").getAsBoolean();

        if(success) {

            Toast.makeText(this, getString(R.string.lbl_msg_success_subscription), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void sendPremiumAssistInfoError(String message) {

        mProgressDialog.dismiss();
        // The presenter's message is not displayed; the user sees a fixed short toast.
        Toast.makeText(this, "Fail...", Toast.LENGTH_SHORT).show();
    }

    private void setUpProgressDialog() {

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.label_loading));
    }

    private void gotoHome() {

        final PrefUtils prefUtils = PrefUtils.getInstance(
                getApplicationContext()
        );

        final Intent intent = new Intent();

        // The stored login state picks which home screen to open.
        if (prefUtils.isLoggedIn()) {

            intent.setClass(getApplicationContext(), LoggedInHomeActivity.class);

        } else {

            intent.setClass(getApplicationContext(), PublicHomeActivity.class);

        }

        // CLEAR_TASK combined with NEW_TASK empties the current task before the home activity
        // starts, so back from home does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }
}
