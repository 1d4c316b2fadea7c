/*
 * Checks what the account screens refuse: the register form's own checks, and how login, code
 * verification, password reset and logout show the server's rejections. Screens are built directly
 * with Robolectric rather than reached from More, and the static helpers come from
 * AccountJobsTest. Each test asserts the visible message, as a toast or a field error. It also
 * asserts that nothing changed: no new user, no login, no activity started.
 */
package com.daltevel.mmcarsdb.ui;

import static com.daltevel.mmcarsdb.ui.AccountJobsTest.clickMoreRow;
import static com.daltevel.mmcarsdb.ui.AccountJobsTest.latestAlert;
import static com.daltevel.mmcarsdb.ui.AccountJobsTest.prefs;
import static com.daltevel.mmcarsdb.ui.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The harmless mistakes the account screens check, and what the server answers to wrong ones. */
public class AccountRulesTest extends ServerTestBase {

    @Test
    public void registerFormNeedsEveryFieldAValidEmailAndTheTerms() {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The filled form lacks only an email, which is enough for the all-fields toast.
        AccountJobsTest.fillRegisterForm(form, "newuser", "New User");
        type(form, R.id.phoneNumber, "09250000099");
        form.findViewById(R.id.registerButton).performClick();
        assertEquals("Please Enter All Fields", ShadowToast.getTextOfLatestToast());

        // An address with no dot after the at sign is refused by the form itself and shown as an
        // error on the email field.
        type(form, R.id.email, "newuser@example");
        form.findViewById(R.id.registerButton).performClick();
        assertEquals("Email is not valid", ((EditText) form.findViewById(R.id.email)).getError().toString());

        type(form, R.id.email, "newuser@example.com");
        ((CheckBox) form.findViewById(R.id.termsAndConditionsCheck)).setChecked(false);
        form.findViewById(R.id.registerButton).performClick();
        assertEquals("You must agree Terms and Conditions", ShadowToast.getTextOfLatestToast());
        idle();
        // After idle the users table must still hold 4 rows; a request that had got through would
        // have added one.
        assertEquals(4, server.store().table("users").size());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageOnBothFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login, "aung@example.com");
        type(login, R.id.et_password, "wrong-one");
        login.findViewById(R.id.btn_login).performClick();
        EditText password = login.findViewById(R.id.et_password);
        // The error is set only after the server answers, so the test waits for it before reading
        // both fields.
        waitFor(() -> password.getError() != null);
        assertEquals("Invalid email, phone number or password.", password.getError().toString());
        assertEquals("Invalid email, phone number or password.", ((EditText) login.findViewById(R.id.et_login)).getError().toString());
        assertFalse(prefs().isLoggedIn());
        // No activity start is queued, so the app stayed on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongCodesGiveTheServersMessage() {
        // Opens verification directly with a phone number extra, standing in for the request
        // screen.
        Intent verifyIntent = new Intent(RuntimeEnvironment.getApplication(), VerifyingPhoneNumberActivity.class)
                .putExtra("phone_number", "09250000004");
        Activity verify = Robolectric.buildActivity(VerifyingPhoneNumberActivity.class, verifyIntent).setup().get();
        type(verify, R.id.et_code, "000000");
        verify.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries both the server's status code and its message.
        assertEquals("Error code is 422. Code is invalid", ShadowToast.getTextOfLatestToast());

        // An emailed reset code that is not the one sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // Same email route as the successful reset in AccountJobsTest, but the code typed below is
        // not the stored one.
        latestAlert().getListView().performItemClick(null, 0, 0);
        AlertDialog emailDialog = latestAlert();
        ((EditText) ((android.view.ViewGroup) emailDialog.findViewById(R.id.custom)).getChildAt(0)).setText("thida@example.com");
        emailDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> latestAlert() != null && latestAlert() != emailDialog);
        AlertDialog resetDialog = latestAlert();
        type(resetDialog, R.id.et_code, "000000");
        type(resetDialog, R.id.et_new_password, "another1");
        type(resetDialog, R.id.et_confirm_password, "another1");
        resetDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Code is invalid".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLogoutClosesItsDialogAndKeepsTheUser() {
        logIn("aung@example.com", "password1");
        // Replacing the saved token with one the server does not know makes the logout request
        // fail.
        prefs().saveAuth("expired-token");
        Activity home = Robolectric.buildActivity(LoggedInHomeActivity.class).setup().get();
        clickMoreRow(home, "Logout");
        // The wait ends once the dialog shown for the logout is dismissed. The user must then
        // still be logged in, with no screen started.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(prefs().isLoggedIn());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
