/*
 * Three separate forms share one progress dialog: the profile fields, the password change and the
 * phone number. Each action checks the connection, builds its request model, shows the dialog and
 * calls the presenter; the matching success or error callback then hides the dialog and reports
 * the result. The phone change goes off to the verification screens and comes back through
 * onCreate or onNewIntent. There, updatePhoneNumber sends the new number only when both extras are
 * present. Password and phone errors arrive as HttpException and go through showHttpError, while
 * errors from loading or editing the profile arrive as strings.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.ChangePassword;
import com.daltevel.mmcarsdb.models.EditProfile;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.mvp.presenters.UpdateProfilePresenter;
import com.daltevel.mmcarsdb.mvp.views.UpdateProfileView;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;

/**
 * Edits the profile handed over as the "data" extra (or loads it when there is none), changes the
 * password, and starts the phone number change. The phone verification flow comes back here with
 * the extras "phone_number" and "token" (the token verify_code answered), and the new number is
 * then sent to profile/update_phone_number.
 */
public class UpdateProfile extends MMCDBBaseActivity implements UpdateProfileView {

    /**
     * Anchor for the snackbars.
     */
    View rootLayout;
    EditText edt_name;
    EditText edt_description;
    EditText edt_facebook;
    EditText edt_twitter;
    /**
     * A TextView, not an input: the number changes only through the verification flow.
     */
    TextView tv_phone;
    EditText edt_current_password;
    EditText edt_password;
    EditText edt_password_confirmation;

    UpdateProfilePresenter presenter;
    /**
     * Shared by all requests; hideProgressDialog closes it only if it is showing.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        rootLayout = findViewById(R.id.rootLayout);
        edt_name = findViewById(R.id.edt_name);
        edt_description = findViewById(R.id.edt_description);
        edt_facebook = findViewById(R.id.edt_facebook);
        edt_twitter = findViewById(R.id.edt_twitter);
        tv_phone = findViewById(R.id.tv_phone);
        edt_current_password = findViewById(R.id.edt_current_password);
        edt_password = findViewById(R.id.edt_password);
        edt_password_confirmation = findViewById(R.id.edt_password_confirmation);
        Utils.setupActionBar(getSupportActionBar(), "Edit Profile");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
        // A touch outside does not close the dialog while a request is running.
        progressDialog.setCanceledOnTouchOutside(false);

        presenter = new UpdateProfilePresenter(this, getApplicationContext());
        presenter.onCreate();

        findViewById(R.id.btn_save).setOnClickListener(v -> saveProfile());
        findViewById(R.id.btn_change_password).setOnClickListener(v -> changePassword());
        findViewById(R.id.btn_change_phone).setOnClickListener(v -> startPhoneVerification());

        // The profile passed in is used when present, which saves a request; otherwise it is
        // loaded while the dialog shows.
        Profile profile = (Profile) getIntent().getSerializableExtra("data");
        if (profile != null) {
            showProfile(profile);
        } else {
            progressDialog.show();
            presenter.getProfile();
        }
        // Only on a fresh start: after recreation the same intent still holds the token and
        // number, and they would be sent a second time.
        if (savedInstanceState == null) updatePhoneNumber(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Covers the return from verification when the intent is delivered to this existing
        // instance; the token and number arrive in the new intent.
        updatePhoneNumber(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.onDestroy();
        // Closes an open dialog so it does not outlive the activity's window.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showProfile(Profile profile) {
        edt_name.setText(profile.name);
        edt_description.setText(profile.description);
        edt_facebook.setText(profile.facebook);
        edt_twitter.setText(profile.twitter);
        tv_phone.setText(profile.contact_number);
    }

    private void saveProfile() {
        if (!Utils.isOnline(this)) {
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
            return;
        }
        // The contact number and token are left unset, so this request carries only the name,
        // description and social links.
        EditProfile editProfile = new EditProfile();
        EditProfile.EditUser user = editProfile.new EditUser();
        user.name = edt_name.getText().toString();
        user.description = edt_description.getText().toString();
        user.facebook = edt_facebook.getText().toString();
        user.twitter = edt_twitter.getText().toString();
        editProfile.user = user;
        progressDialog.show();
        presenter.editProfile(editProfile);
    }

    private void changePassword() {
        if (!Utils.isOnline(this)) {
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
            return;
        }
        ChangePassword changePassword = new ChangePassword();
        ChangePassword.ChangeObj user = changePassword.new ChangeObj();
        user.current_password = edt_current_password.getText().toString();
        user.password = edt_password.getText().toString();
        // All three fields are sent as typed. Checking them is left to the server, whose 422
        // errors land on these fields.
        user.password_confirmation = edt_password_confirmation.getText().toString();
        changePassword.user = user;
        progressDialog.show();
        presenter.changePassword(changePassword);
    }

    /**
     * The code request screen titles itself and, after the code is checked, hands the verified
     * number back here by the "update_phone" mark.
     */
    private void startPhoneVerification() {
        // Set first so the mark is already in place when the next screen starts.
        Constant.setTwillioCalledBy("update_phone");
        startActivity(new Intent(this, RequestingVerificationCodeActivity.class));
    }

    private void updatePhoneNumber(Intent intent) {
        String token = intent.getStringExtra("token");
        String phoneNumber = intent.getStringExtra("phone_number");
        // Both extras are required; an ordinary launch has neither, so nothing is sent.
        if (token == null || phoneNumber == null) return;
        EditProfile editProfile = new EditProfile();
        EditProfile.EditUser user = editProfile.new EditUser();
        // Only the number and the verification token are set on this EditUser.
        user.contact_number = phoneNumber;
        user.token = token;
        editProfile.user = user;
        progressDialog.show();
        presenter.updatePhoneNumber(editProfile);
    }

    private void hideProgressDialog() {
        // The dialog is checked first, so a callback that arrives after it has already closed
        // leaves it alone.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * A 422 body names the fields in error; each is shown on its field, and the message as a
     * toast. Other failures show the status.
     */
    private void showHttpError(HttpException e) {
        hideProgressDialog();
        try {
            // The body is read before the status is checked, so a message in any error body gets
            // shown.
            ReturnObject error = Utils.convertToJava(e.response().errorBody().string());
            // For example, a 422 whose errors name only the password puts that text on the
            // password field and then toasts the message.
            if (e.code() == 422 && error.errors != null) {
                if (error.errors.getCurrent_password() != null)
                    edt_current_password.setError(error.errors.getCurrent_password().getAsString());
                if (error.errors.getPassword() != null)
                    edt_password.setError(error.errors.getPassword().getAsString());
                if (error.errors.getPassword_confirmation() != null)
                    edt_password_confirmation.setError(error.errors.getPassword_confirmation().getAsString());
            }
            // When there is no message, a 500 for example shows the toast "Error code is 500".
            Toast.makeText(this, error.message != null ? error.message : "Error code is " + e.code(), Toast.LENGTH_LONG).show();
        } catch (NullPointerException | IOException e1) {
            // A missing or unreadable error body ends here with the retry toast.
            Toast.makeText(this, getString(R.string.label_conn_retry), Toast.LENGTH_LONG).show();
        }
    }

    private static String message(JsonElement result) {
        JsonObject object = result.getAsJsonObject();
        // Returns null when the answer has no "message" field.
        return object.has("message") ? object.get("message").getAsString() : null;
    }

    @Override
    public void getProfile(Profile profile) {
        hideProgressDialog();
        showProfile(profile);
    }

    @Override
    public void getProfileError(String errMsg) {
        hideProgressDialog();
        Utils.showSnack(rootLayout, R.string.cant_fetch_data);
    }

    @Override
    public void editProfile(JsonElement editProfileResult) {
        hideProgressDialog();
        Toast.makeText(this, message(editProfileResult), Toast.LENGTH_SHORT).show();
        // A successful save closes the editor, and ProfileFragment reloads the profile when it
        // starts again.
        finish();
    }

    @Override
    public void editProfileError(String errMsg) {
        hideProgressDialog();
        // The presenter's message is appended to the generic failure text.
        Toast.makeText(this, getString(R.string.cant_fetch_data) + " " + errMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void changePassword(JsonElement changePwdResult) {
        hideProgressDialog();
        // The password fields are cleared after a successful change, and the screen stays open for
        // other edits.
        edt_current_password.setText("");
        edt_password.setText("");
        edt_password_confirmation.setText("");
        Toast.makeText(this, message(changePwdResult), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changePasswordError(HttpException error) {
        showHttpError(error);
    }

    @Override
    public void updatePhoneNumber(JsonElement updatePhoneResult) {
        hideProgressDialog();
        JsonObject object = updatePhoneResult.getAsJsonObject();
        // Shows the number from the server's answer; when the answer has none, the old number
        // stays on screen.
        if (object.has("contact_number")) tv_phone.setText(object.get("contact_number").getAsString());
        Toast.makeText(this, message(updatePhoneResult), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updatePhoneNumberError(HttpException error) {
        showHttpError(error);
    }
}
