/*
 * Sends the login and both password-reset chains through LoginPresenter, whose replies come back
 * in the LoginView callbacks at the end. Every reset request shows progressDialog, and every reset
 * reply or error hides it again. The email chain runs askResetEmail, resetPassword,
 * askNewPassword(true), then resetPassword once more, with emailReset telling its two replies
 * apart. The phone chain starts in checkResetToken, called from onCreate and onNewIntent; the
 * token reply stores resetPasswordToken for askNewPassword(false) and then phoneResetPassword. All
 * three reset error callbacks share showResetError.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.ResetPassword;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.mvp.presenters.LoginPresenter;
import com.daltevel.mmcarsdb.mvp.views.LoginView;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.LoginUtils;
import com.daltevel.mmcarsdb.util.Utils;

import java.io.IOException;

/**
 * Log in by email or phone number and password (LoginUtils), and reset a forgotten password: by
 * email (a code is mailed, then the code and the new password are sent), or by phone (the
 * verification screens bring back a "token", which is exchanged for a reset token, then the new
 * password is sent).
 */
public class LoginActivity extends MMCDBBaseActivity implements LoginView {

    EditText etLogin;
    EditText etPassword;
    Button btnLogin;
    TextView tvForgotPassword;

    ProgressDialog progressDialog;
    LoginPresenter loginPresenter;
    /** The reset request last sent by email: without a code it asked for one. */
    ResetPassword emailReset;
    /**
     * Set by the phone token reply and sent by askNewPassword(false); null until that reply
     * arrives.
     */
    String resetPasswordToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etLogin = findViewById(R.id.et_login);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        tvForgotPassword = findViewById(R.id.tv_forgot_password);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
        // Keeps a stray tap outside from hiding the spinner while a request is in flight.
        progressDialog.setCanceledOnTouchOutside(false);

        loginPresenter = new LoginPresenter(this, getApplicationContext());
        loginPresenter.onCreate();

        btnLogin.setOnClickListener(view -> {
            // Anything but an email is sent as a phone login.
            boolean isPhone = !etLogin.getText().toString().contains("@");
            new LoginUtils(etLogin, etPassword, progressDialog, isPhone).login(null);
        });
        tvForgotPassword.setOnClickListener(view -> chooseResetWay());
        // Also handles a launch that already carries the verification token.
        checkResetToken();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in checkResetToken would still return the intent that
        // created the activity.
        setIntent(intent);
        checkResetToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginPresenter != null)
            loginPresenter.onDestroy();
    }

    /**
     * Back from VerifyingPhoneNumberActivity with the verified number's token: ask for a reset
     * token.
     */
    private void checkResetToken() {
        String token = getIntent().getStringExtra("token");
        if (token != null) {
            // Prefills the verified number so the user can log in with it once the new password is
            // set.
            etLogin.setText(getIntent().getStringExtra("phone_number"));
            ResetPassword resetPassword = newResetPassword();
            resetPassword.user.token = token;
            progressDialog.show();
            // The reply arrives in phoneResetPasswordToken or phoneResetPasswordTokenError.
            loginPresenter.phoneResetPasswordToken(resetPassword);
        }
    }

    private ResetPassword newResetPassword() {
        ResetPassword resetPassword = new ResetPassword();
        resetPassword.user = resetPassword.new ResetObject();
        return resetPassword;
    }

    private void chooseResetWay() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.reset_password)
                .setItems(new String[]{"By Email", "By Phone"}, (dialog, which) -> {
                    String login = etLogin.getText().toString();
                    // which is the item index: 0 for "By Email", 1 for "By Phone".
                    if (which == 0) {
                        askResetEmail(login.contains("@") ? login : "");
                    } else {
                        // RequestingVerificationCodeActivity titles itself by this value.
                        Constant.setTwillioCalledBy("reset_password");
                        Intent intent = new Intent(this, RequestingVerificationCodeActivity.class);
                        // The number is passed on only when the field holds a non-empty, non-email
                        // value; otherwise no phone_number extra is sent.
                        if (!login.isEmpty() && !login.contains("@"))
                            intent.putExtra("phone_number", login);
                        startActivity(intent);
                    }
                })
                .show();
    }

    private void askResetEmail(String email) {
        EditText etEmail = new EditText(this);
        etEmail.setHint("Email");
        etEmail.setText(email);
        new AlertDialog.Builder(this)
                .setTitle(R.string.reset_password)
                .setView(etEmail)
                .setPositiveButton("Send Code", (dialog, which) -> {
                    // Email without code asks for a code; resetPassword's reply then sees code
                    // still null and opens askNewPassword(true).
                    emailReset = newResetPassword();
                    emailReset.user.email = etEmail.getText().toString();
                    progressDialog.show();
                    loginPresenter.resetPassword(emailReset);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The new password twice; by email also the mailed code.
     */
    private void askNewPassword(boolean byEmail) {
        View view = getLayoutInflater().inflate(R.layout.dialog_reset_password, null);
        EditText etCode = view.findViewById(R.id.et_code);
        EditText etNewPassword = view.findViewById(R.id.et_new_password);
        EditText etConfirmPassword = view.findViewById(R.id.et_confirm_password);
        // The code box only matters for the email chain; the phone chain sends resetPasswordToken
        // instead.
        etCode.setVisibility(byEmail ? View.VISIBLE : View.GONE);
        new AlertDialog.Builder(this)
                .setTitle(R.string.reset_password)
                .setView(view)
                .setPositiveButton("Reset", (dialog, which) -> {
                    ResetPassword resetPassword = newResetPassword();
                    resetPassword.user.password = etNewPassword.getText().toString();
                    resetPassword.user.password_confirmation = etConfirmPassword.getText().toString();
                    progressDialog.show();
                    if (byEmail) {
                        // The dialog does not ask for the email again, so it is copied from the
                        // first request; askNewPassword(true) is reached only after that request's
                        // reply, so emailReset is set.
                        resetPassword.user.email = emailReset.user.email;
                        resetPassword.user.code = etCode.getText().toString();
                        // Replacing emailReset makes the next resetPassword reply take the
                        // finished branch: getText().toString() never gives null, so even an empty
                        // code counts as sent.
                        emailReset = resetPassword;
                        loginPresenter.resetPassword(resetPassword);
                    } else {
                        resetPassword.user.reset_password_token = resetPasswordToken;
                        loginPresenter.phoneResetPassword(resetPassword);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void showMessage(JsonElement result) {
        Toast.makeText(this, result.getAsJsonObject().get("message").getAsString(), Toast.LENGTH_LONG).show();
    }

    /**
     * The server's message for a failed step, e.g. "Code is invalid".
     */
    private void showResetError(HttpException error) {
        // Dismissed first, so the spinner goes even if reading the body fails.
        progressDialog.dismiss();
        try {
            ReturnObject returnObject = Utils.convertToJava(error.response().errorBody().string());
            // Prefers message, then error, then the generic retry text; a missing response or body
            // throws NullPointerException, caught below.
            String message = returnObject.getMessage() != null ? returnObject.getMessage() : returnObject.getError();
            Toast.makeText(this, message != null ? message : getString(R.string.label_conn_retry), Toast.LENGTH_LONG).show();
        } catch (IOException | NullPointerException e) {
            Toast.makeText(this, getString(R.string.label_conn_retry), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void resetPassword(JsonElement result) {
        progressDialog.dismiss();
        showMessage(result);
        // A null code marks the first reply (code mailed), so the code and new password are asked
        // for; otherwise the password has been reset.
        if (emailReset.user.code == null) {
            askNewPassword(true);
        } else {
            // Puts the email in the login field and clears the old password, ready for a login
            // with the new one.
            etLogin.setText(emailReset.user.email);
            etPassword.setText("");
        }
    }

    @Override
    public void resetPasswordError(HttpException error) {
        showResetError(error);
    }

    @Override
    public void phoneResetPassword(JsonElement result) {
        progressDialog.dismiss();
        showMessage(result);
        // The login field already holds the phone number set in checkResetToken.
        etPassword.setText("");
    }

    @Override
    public void phoneResetPasswordError(HttpException error) {
        showResetError(error);
    }

    @Override
    public void phoneResetPasswordToken(JsonElement result) {
        progressDialog.dismiss();
        // Kept for askNewPassword(false), which sends it as reset_password_token with the new
        // password.
        resetPasswordToken = result.getAsJsonObject().get("reset_password_token").getAsString();
        askNewPassword(false);
    }

    @Override
    public void phoneResetPasswordTokenError(HttpException error) {
        showResetError(error);
    }
}
