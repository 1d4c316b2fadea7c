/*
 * Drives the account jobs through the real screens against the test server: logging in by email,
 * phone and a simulated Facebook result, registering by form and by verified phone, resetting a
 * password by emailed code or phone verification, and logging out. Each test taps rows of the More
 * tab, types into fields, and follows the activity the app starts with waitAndStart. It then
 * checks both the saved preferences and the rows of the server's store. The static helpers are
 * shared with AccountRulesTest; moreRows lays the More list out by hand so that rowLabels and
 * clickMoreRow can read and tap its rows.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10-J13: log in, register, reset a password, log out, from More, against the server replacement. */
public class AccountJobsTest extends ServerTestBase {

    @Test
    public void j10_logInWithEmailAndWithPhoneFromMore() {
        LoginActivity login = loginFromMore();
        type(login, R.id.et_login, "aung@example.com");
        type(login, R.id.et_password, "password1");
        login.findViewById(R.id.btn_login).performClick();
        // A logged-in home's More tab must list Dashboard. The saved token must be the one the
        // server's user row holds.
        assertTrue(rowLabels(moreRows(waitAndStart(LoggedInHomeActivity.class))).contains("Dashboard"));
        assertEquals("aung@example.com", prefs().getEmail());
        assertEquals(serverUser("aung@example.com").get("authentication_token").getAsString(), prefs().getAuth());

        // Clears the saved user before the second login, this time by phone number; the email read
        // afterwards is that user's, not the login text.
        prefs().resetUserInformation();
        login = loginFromMore();
        type(login, R.id.et_login, "09250000004");
        type(login, R.id.et_password, "password2");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(rowLabels(moreRows(waitAndStart(LoggedInHomeActivity.class))).contains("Logout"));
        assertEquals("thida@example.com", prefs().getEmail());
    }

    @Test
    public void j10_logInWithFacebook() throws Exception {
        Activity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        clickMoreRow(home, "Login and Register");
        LoginOptionsFragment options = (LoginOptionsFragment) ((PublicHomeActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        // Facebook's servers can't be reached: its Graph requests are not sent, and the test
        // hands the app's callbacks what the SDK would.
        Executor executor = FacebookSdk.getExecutor();
        // The SDK's own executor was saved first so the finally block can put it back; the
        // replacement drops every command.
        FacebookSdk.setExecutor(command -> { });
        List<String> granted = Arrays.asList("public_profile", "email");
        AccessToken token = new AccessToken("fb-token-1001", FacebookSdk.getApplicationId(), "1001", granted, null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        try {
            AccessToken.setCurrentAccessToken(token);
            // Login success, then user info, then the email-permission answer are handed in turn;
            // waitAndStart below expects the logged-in home after all three have run.
            options.fbLoginCallBack.onSuccess(new LoginResult(token, null, Collections.emptySet(), Collections.emptySet()));
            options.mRequestUserInfoCallBack.onCompleted(
                    new JSONObject("{\"id\":\"1001\",\"name\":\"Thida Win\",\"email\":\"thida@example.com\"}"), null);
            options.mCheckPermissionCallBack.onCompleted(new GraphResponse(new GraphRequest(token, "/1001/permissions/email"),
                    null, "", new JSONObject("{\"data\":[{\"permission\":\"email\",\"status\":\"granted\"}]}")));
            waitAndStart(LoggedInHomeActivity.class);
        } finally {
            AccessToken.setCurrentAccessToken(null);
            FacebookSdk.setExecutor(executor);
        }
        assertEquals("thida@example.com", prefs().getEmail());
        // The server records the login as a facebook identity in its first identities row.
        assertEquals("facebook", server.store().table("identities").get(0).get("provider").getAsString());
    }

    @Test
    public void j11_registerByEmailFormAndByPhoneWithTheServersCode() {
        Activity options = waitAndStartFrom(loginOptionsFromMore(), R.id.btn_register, RegisterOptionsActivity.class);
        RegisterActivity form = waitAndStartFrom(options, R.id.registerButton, RegisterActivity.class);
        fillRegisterForm(form, "minmin", "Min Min");
        type(form, R.id.email, "minmin@example.com");
        type(form, R.id.phoneNumber, "09250000077");
        form.findViewById(R.id.registerButton).performClick();
        // While the request runs, the latest dialog is the progress dialog. The wait ends once a
        // different dialog, the result, has replaced it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Registration successful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("minmin@example.com", serverUser("minmin").get("email").getAsString());

        options = waitAndStartFrom(loginOptionsFromMore(), R.id.btn_register, RegisterOptionsActivity.class);
        Activity request = waitAndStartFrom(options, R.id.registerWithPhone, RequestingVerificationCodeActivity.class);
        type(request, R.id.et_phone_number, "09250000088");
        Activity verify = waitAndStartFrom(request, R.id.btn_get_code, VerifyingPhoneNumberActivity.class);
        // The code typed is the one the server store generated for this number, so verification
        // succeeds.
        type(verify, R.id.et_code, server.store().verificationCode("09250000088"));
        form = waitAndStartFrom(verify, R.id.btn_verify, RegisterActivity.class);
        // On the phone path the email field is hidden. After registration the saved email
        // preference holds the phone number instead.
        assertEquals(View.GONE, form.findViewById(R.id.email).getVisibility());
        fillRegisterForm(form, "kokoaung", "Ko Ko Aung");
        form.findViewById(R.id.registerButton).performClick();
        waitAndStart(LoggedInHomeActivity.class);
        assertEquals("09250000088", prefs().getEmail());
        assertTrue(serverUser("kokoaung").get("verified").getAsBoolean());
    }

    @Test
    public void j12_resetAPasswordByEmailOrPhoneAndLogInWithTheNewOne() {
        LoginActivity login = loginFromMore();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // Item 0 of the forgot-password chooser picks email; the email field is the first child of
        // the dialog's custom container.
        latestAlert().getListView().performItemClick(null, 0, 0);
        AlertDialog emailDialog = latestAlert();
        ((EditText) ((ViewGroup) emailDialog.findViewById(R.id.custom)).getChildAt(0)).setText("aung@example.com");
        emailDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for a new alert distinct from the email dialog: the reset dialog, opened once the
        // server has sent the code.
        waitFor(() -> latestAlert() != null && latestAlert() != emailDialog);
        AlertDialog resetDialog = latestAlert();
        type(resetDialog, R.id.et_code, server.store().verificationCode("aung@example.com"));
        type(resetDialog, R.id.et_new_password, "newpass11");
        type(resetDialog, R.id.et_confirm_password, "newpass11");
        resetDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Your password has been changed. Please sign in.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass11", serverUser("aung@example.com").get("password").getAsString());
        type(login, R.id.et_password, "newpass11");
        login.findViewById(R.id.btn_login).performClick();
        waitAndStart(LoggedInHomeActivity.class);

        // By phone, from the login prompt of a logged-out user (LoginOptionActivity).
        prefs().resetUserInformation();
        Activity options = Robolectric.buildActivity(LoginOptionActivity.class).setup().get();
        login = waitAndStartFrom(options, R.id.btn_login, LoginActivity.class);
        type(login, R.id.et_login, "09250000004");
        login.findViewById(R.id.tv_forgot_password).performClick();
        // Item 1 picks the phone route, which goes through the phone verification screens instead
        // of asking for a code in the dialog.
        latestAlert().getListView().performItemClick(null, 1, 1);
        Activity request = waitAndStart(RequestingVerificationCodeActivity.class);
        Activity verify = waitAndStartFrom(request, R.id.btn_get_code, VerifyingPhoneNumberActivity.class);
        type(verify, R.id.et_code, server.store().verificationCode("09250000004"));
        login = waitAndStartFrom(verify, R.id.btn_verify, LoginActivity.class);
        // Verification returns to a new login screen whose reset dialog needs no code. The wait
        // ends once a dialog with the new-password field shows.
        waitFor(() -> latestAlert() != null && latestAlert().findViewById(R.id.et_new_password) != null);
        resetDialog = latestAlert();
        assertEquals(View.GONE, resetDialog.findViewById(R.id.et_code).getVisibility());
        type(resetDialog, R.id.et_new_password, "thida2024");
        type(resetDialog, R.id.et_confirm_password, "thida2024");
        resetDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This path shows no toast the test relies on, so it waits on the server's user row
        // instead.
        waitFor(() -> "thida2024".equals(serverUser("09250000004").get("password").getAsString()));
        type(login, R.id.et_password, "thida2024");
        login.findViewById(R.id.btn_login).performClick();
        waitAndStart(LoggedInHomeActivity.class);
        assertEquals("thida@example.com", prefs().getEmail());
    }

    @Test
    public void j13_logOutFromMore() {
        logIn("aung@example.com", "password1");
        String token = prefs().getAuth();
        Activity home = Robolectric.buildActivity(LoggedInHomeActivity.class).setup().get();
        clickMoreRow(home, "Logout");
        Activity publicHome = waitAndStart(PublicHomeActivity.class);
        assertFalse(prefs().isLoggedIn());
        // Logging out must change the user's token on the server, so the token saved before no
        // longer matches.
        assertNotEquals(token, serverUser("aung@example.com").get("authentication_token").getAsString());
        assertTrue(rowLabels(moreRows(publicHome)).contains("Login and Register"));
    }

    // ---- helpers ----

    static PrefUtils prefs() {
        // The app's preference store for the test application, read to check what a job saved.
        return PrefUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    static String str(JsonObject row, String key) {
        // Returns an empty string for a missing or JSON-null field, so serverUser can compare with
        // equals without null checks.
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** The server's user with this username, email or phone number. */
    JsonObject serverUser(String login) {
        // Scans the users table in order and returns the first row whose username, email or
        // contact number equals the text. If no row matches, the test fails with an
        // AssertionError.
        for (JsonObject u : server.store().table("users")) {
            if (login.equals(str(u, "username")) || login.equals(str(u, "email")) || login.equals(str(u, "contact_number"))) {
                return u;
            }
        }
        throw new AssertionError("no user " + login);
    }

    static void type(Object screen, int id, String text) {
        // Finds the view on an Activity, otherwise on a Dialog. Any other screen type throws
        // ClassCastException, and the view must be an EditText.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        ((EditText) view).setText(text);
    }

    /** The latest dialog when it is one of the app's AlertDialogs (not a progress dialog). */
    static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has shown and when the latest is a ProgressDialog, which is
        // not an AppCompat AlertDialog.
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    static void fillRegisterForm(Activity form, String username, String name) {
        // Fills the required fields other than email and phone, with the same password twice and
        // the terms box checked; callers set the contact fields.
        type(form, R.id.username, username);
        type(form, R.id.fullName, name);
        type(form, R.id.password, "secret123");
        type(form, R.id.confirmPassword, "secret123");
        ((CheckBox) form.findViewById(R.id.termsAndConditionsCheck)).setChecked(true);
    }

    /** Waits for the app to start an activity of this class, and starts it. */
    static <T extends Activity> T waitAndStart(Class<T> type) {
        // Polls until an activity start is queued, then hands it to startNext with the class the
        // caller expects.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext(type).get();
    }

    static <T extends Activity> T waitAndStartFrom(Activity screen, int button, Class<T> type) {
        screen.findViewById(button).performClick();
        return waitAndStart(type);
    }

    /**
     * Returns the public home after Login and Register is tapped, with the login options in its
     * container.
     */
    static Activity loginOptionsFromMore() {
        Activity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        clickMoreRow(home, "Login and Register");
        return home;
    }

    static LoginActivity loginFromMore() {
        return waitAndStartFrom(loginOptionsFromMore(), R.id.btn_login, LoginActivity.class);
    }

    /** The home shell's More tab, its rows laid out. */
    static RecyclerView moreRows(Activity home) {
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_more);
        ((FragmentActivity) home).getSupportFragmentManager().executePendingTransactions();
        RecyclerView rv = home.findViewById(R.id.rv_more);
        // Measuring at 1080 by 10000 px and laying out gives the list room to bind its rows as
        // children, so rowLabels can see them. A row past that height would be missed.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        return rv;
    }

    static List<String> rowLabels(RecyclerView rv) {
        // Only laid-out children are read, so the list must come from moreRows.
        String[] labels = new String[rv.getChildCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
        }
        return Arrays.asList(labels);
    }

    static void clickMoreRow(Activity home, String label) {
        RecyclerView rv = moreRows(home);
        int row = rowLabels(rv).indexOf(label);
        // Fails with the label as the message when no row carries it.
        assertTrue(label, row >= 0);
        rv.getChildAt(row).performClick();
        // Lets the work posted by the click run before the caller checks the result.
        idle();
    }
}
