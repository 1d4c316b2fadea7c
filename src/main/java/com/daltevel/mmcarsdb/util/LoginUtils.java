/*
 * Signs a user in, either with the email or phone and password typed into two fields or with a
 * Facebook user object, and then drives what follows. login sends the request on an IO thread and
 * handles the reply on the main thread. On success it stores the profile in PrefUtils, registers
 * the push token and fetches the unread notification count, and only that count's reply opens the
 * logged-in home screen. A 401 for a Facebook user opens registration instead, and other failures
 * show toasts or field errors.
 */
package com.daltevel.mmcarsdb.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Login;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.ui.LoggedInHomeActivity;
import com.daltevel.mmcarsdb.ui.RegisterActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginUtils {


    EditText txtEmail,txtPassword;
    ProgressDialog progressDialog;
    /**
     * Kept from the last login call so onError can tell a Facebook login from a password one and
     * pass the user data on to registration.
     */
    JSONObject mFBUserObj;
    Context mContext;
    /**
     * Chooses whether the first field's text is sent as login (phone) or as email; only the
     * four-argument constructor can set it to true.
     */
    boolean isPhoneLogin;

    public LoginUtils(EditText email, EditText password, ProgressDialog progressDialog) {
        this.mContext = email.getContext();
        this.txtEmail = email;
        this.txtPassword = password;
        this.progressDialog = progressDialog;
        isPhoneLogin = false;
    }
    /**
     * Leaves both text fields null, so login must then be given a non-null Facebook object, and
     * showError shows nothing.
     */
    public LoginUtils(Context mContext, ProgressDialog progressDialog) {
        this.mContext = mContext;
        this.progressDialog = progressDialog;
        isPhoneLogin = false;
    }
    public LoginUtils(EditText txtEmail, EditText txtPasssword, ProgressDialog progressDialog, boolean isPhoneVal) {
        this.mContext = txtEmail.getContext();
        this.txtEmail = txtEmail;
        this.txtPassword =txtPasssword;
        this.progressDialog = progressDialog;
        this.isPhoneLogin = isPhoneVal;
    }
    /**
     * Sets no fields, so mContext and progressDialog stay null and login cannot run on such an
     * instance.
     */
    public LoginUtils() {

    }
    /**
     * With isPhone the first field fills login and email stays unset; otherwise it fills email,
     * and the password is sent either way.
     */
    public Login getLoginUserObject(boolean isPhone) {
        Login data = new Login();
        Login.LoginObject user = data.new LoginObject();
        if (isPhone) {
            user.login = txtEmail.getText().toString();
        } else {
            user.email = txtEmail.getText().toString();
        }

        user.password = txtPassword.getText().toString();

        data.user = user;
        return data;
    }

    public void login(JSONObject fbUserObj) {

        mFBUserObj = fbUserObj;
        // A non-null Facebook object takes priority; otherwise the typed fields are read, which
        // needs one of the constructors that take EditTexts.
        Login data = fbUserObj!=null ? Login.getFbUserObj(fbUserObj):getLoginUserObject(isPhoneLogin);
        progressDialog.show();

        // Each request gets its own disposable, destroyed in onNext or onError once the reply is
        // handled.
        CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation().get()
                .login(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Login.LoginResponse>() {
                    @Override
                    public void onNext(Login.LoginResponse r) {
                        progressDialog.dismiss();
                        // A reply with success false only toasts the server message, and shows
                        // nothing when that message is null.
                        if (r.success) {
                            MMCDBApp.track_event("login_activity", "login");
                            // The profile is saved first, then the token is registered with the
                            // returned user id, then the count request runs; the home screen opens
                            // from that request's reply.
                            saveUserInfo(r);
                            sendNotificationToken(r.user.id);
                            loadUnreadNotiCount();

                        } else {
                            if (r.message != null) {
                                Toast.makeText(mContext, r.message, Toast.LENGTH_LONG).show();
                            }
                        }
                        DisposableUtil.destroyDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            if (e instanceof HttpException) {
                                HttpException e1 = (HttpException) e;
                                try {
                                    // errorBody() can be null, which lands in the
                                    // NullPointerException branch below with a crash report and a
                                    // retry toast.
                                    String response = e1.response().errorBody().string();
                                    // Only 401 is handled here; any other HTTP status just
                                    // dismisses the dialog without a message.
                                    if (e1.code() == 401) {
                                        // Unknown Facebook user: continue with registration
                                        if (mFBUserObj!= null) {
                                            gotoRegisterActivity();
                                        }
                                        else   {
                                            // A message is set on both fields as an error; if only
                                            // error is set it is toasted; with neither set nothing
                                            // is shown.
                                            ReturnObject error = Utils.convertToJava(response);
                                            if (error.getMessage() != null)
                                                showError(error);
                                            else if (error.getError() != null) {
                                                Toast.makeText(mContext, error.getError(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                } catch (NullPointerException exception){
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    Toast.makeText(mContext, mContext.getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
                                } catch (IOException exception) {
                                    exception.printStackTrace();
                                }
                            }
                            // Failures such as no connection reach here as IOException rather than
                            // HttpException.
                            if (e instanceof java.io.IOException) {
                                Toast.makeText(mContext, "Network Error!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {

                        }
                        // These run after the handling above even when it throws, because the
                        // outer catch swallows any exception.
                        progressDialog.dismiss();
                        DisposableUtil.destroyDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));


    }

    /**
     * Its success path is the only one that opens the home screen; on error a toast is shown and
     * the user stays on the current screen.
     */
    private void loadUnreadNotiCount() {
        CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation().getAuthorized(mContext)
                .getNotiTotalUnread()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {

                        // Expects a body like {"data":{"total_unread":"3"}}; the value is read as
                        // a string and parsed, so "3" gives notiCount 3 and notiStatus true, and
                        // "0" gives false.
                        JsonObject jsonObject = response.getAsJsonObject();
                        JsonObject jsonObject1 = jsonObject.get("data").getAsJsonObject();
                        String total_unread = jsonObject1.get("total_unread").getAsString();
                        notiCount = Integer.parseInt(total_unread);

                        if (notiCount>0){
                            notiStatus = true;
                        }
                        else {
                            notiStatus = false;
                        }

                        PrefUtils.getInstance(mContext).saveNotiCount(String.valueOf(notiCount));
                        PrefUtils.getInstance(mContext).putNotiStatus(notiStatus);
                        goToLoggedInHome();
                    }


                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "fail in calling read notificaiton count "
                                , Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {

                    }
                }));


    }

    /**
     * Static, so the last fetched values are shared by every instance; they are also saved to
     * PrefUtils.
     */
    static boolean notiStatus;
    static int notiCount;

    /**
     * CLEAR_TASK with NEW_TASK ends the existing task, so back from the home screen does not
     * return to login; NEW_TASK also allows starting from a non-Activity context.
     */
    private void goToLoggedInHome() {
        Intent intent = new Intent(mContext, LoggedInHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }

    /**
     * The email key gets the email, else the contact number, else an empty string.
     */
    private void saveUserInfo(Login.LoginResponse r) {
        PrefUtils.getInstance(mContext).saveEmail(
                r.user.email != null ? r.user.email :
                        r.user.contact_number != null ? r.user.contact_number : "");
        PrefUtils.getInstance(mContext).saveProfileImage(r.user.images.thumb);
        PrefUtils.getInstance(mContext).saveUserDisplayName(r.user.name);
        PrefUtils.getInstance(mContext).saveAuth(r.user.authentication_token);
        PrefUtils.getInstance(mContext).saveID(r.user.id);
        PrefUtils.getInstance(mContext).setIsLoggedIn(true);
        PrefUtils.getInstance(mContext).setRole(r.user.role);
        PrefUtils.getInstance(mContext).saveUserAttributes(getUserAttributes(r));
        // Any locale other than "en" is saved as "mm", so "my" gives "mm".
        String lang = r.locale.equals("en") ? "en" : "mm";
        PrefUtils.getInstance(mContext).saveUserLangSetting(lang);
    }

    /**
     * A null seller_type is stored as "-"; the other values go in as they are, nulls included.
     */
    private Map<String, Object> getUserAttributes(Login.LoginResponse r) {
        Map<String, Object> userAttributes = new HashMap<String, Object>();
        userAttributes.put("name", r.user.name);
        userAttributes.put("username", r.user.username);
        userAttributes.put("created_at", r.user.created_at);
        userAttributes.put("seller_type",r.user.seller_type != null ? r.user.seller_type : "-");
        userAttributes.put("role",r.user.role);
        userAttributes.put("contact_number",r.user.contact_number);
        userAttributes.put("listings_count",r.user.listings_count);
        userAttributes.put("premium_listings_count",r.user.premium_listings_count);
        userAttributes.put("last_order_at",r.user.last_order_at);
        userAttributes.put("wishlist_count",r.user.wishlist_count);
        userAttributes.put("address",r.user.address);
        userAttributes.put("from_mobile", r.user.from_mobile);
        return userAttributes;
    }


    /**
     * The listener saves the token only when the Firebase task succeeds, while
     * PushNotificationUtils is called right away with the user id without waiting for it.
     */
    private void sendNotificationToken(int id) {
        if(FirebaseMessaging.getInstance().getToken() != null){
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> PrefUtils.getInstance(mContext).setNotificationToken(token));
            new PushNotificationUtils().sendNotificationToken(id);
        }
    }

    /**
     * Hands the Facebook user object to registration as a JSON string in the "data" extra.
     */
    private void gotoRegisterActivity() {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("data", mFBUserObj.toString());
        mContext.startActivity(intent);
    }

    /**
     * Sets the same message on both fields; if either field is null nothing is shown.
     */
    private void showError(ReturnObject error) {
        TextView txtEmail = this.txtEmail;
        if (txtEmail != null && txtPassword != null) {
            txtEmail.setError(error.getMessage());
            txtPassword.setError(error.getMessage());
        }
    }
}
