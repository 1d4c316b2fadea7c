/*
 * Offers three ways to start signing up: a plain form, a phone verification flow, or Facebook
 * login. Facebook login runs as a chain of callbacks. The login result triggers a user-info
 * request, the returned JSON is kept in mFBUserObj, and then the granted permissions are queried.
 * If email was granted, the user is logged in through LoginUtils; otherwise email is requested
 * again. mCallbackManager must receive onActivityResult so the login button's result gets
 * delivered, and the plain register button clears mFBUserObj before it opens RegisterActivity.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Register;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.FbUtils;
import com.daltevel.mmcarsdb.util.LoginUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterOptionsActivity extends MMCDBBaseActivity {

    @BindView(R.id.registerButton)
    Button registerButton;

    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;

    @BindView(R.id.logoImage)
    ImageView logo;

    @BindView(R.id.fb_btn_register)
    LoginButton fb_btn_register;

    @BindView(R.id.registerWithPhone)
    Button btnRegisterWithPhone;

    Register register;
    ProgressDialog progressDialog;
    Context mContext;
    /**
     * Facebook profile returned by the info request; it is null until that request succeeds and is
     * cleared again by the plain register button. Its id field drives the permission check.
     */
    private JSONObject mFBUserObj;
    /**
     * Created in setUpFacebookLogin during onCreate; onActivityResult dereferences it, so it must
     * exist before any result arrives.
     */
    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_option);
        ButterKnife.bind(this);

        // Application context, used below to build the phone verification intent.
        mContext = getApplicationContext();
        register = new Register();
        // These setup calls come after ButterKnife.bind because they use bound views: rootLayout
        // and logo for images, registerButton for listeners, fb_btn_register for Facebook login.
        setImages();
        setUpProgressDialog();
        setUpListeners();
        setUpFacebookLogin();

        btnRegisterWithPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the tag register_phone in Constant before the verification screen is
                // opened.
                Constant.setTwillioCalledBy("register_phone");
                Intent intentGoVerification = new Intent(mContext, RequestingVerificationCodeActivity.class);
                startActivity(intentGoVerification);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a screen view each time the activity becomes visible, not only on first
        // creation.
        MMCDBApp.track(this, getString(R.string.activity_user_register));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the Facebook callback manager, which is how the login
        // button's outcome reaches fbRegisterCallBack.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen always goes through FbUtils.logOut, whether or not a Facebook login
        // was started.
        FbUtils.logOut();
        super.onBackPressed();
    }

    private void gotoRegisterActivity() {
        final Intent intent = new Intent(this, RegisterActivity.class);
        // The profile JSON is passed as a string extra under data only when a Facebook login
        // filled mFBUserObj; otherwise RegisterActivity starts without it.
        if (mFBUserObj != null) {
            intent.putExtra("data", mFBUserObj.toString());
        }

        startActivity(intent);
    }

    private void setImages() {
        // set background image
        Glide.with(this)
                .asBitmap()
                .load(R.drawable.background)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable background = new BitmapDrawable(getResources(), resource);
                        rootLayout.setBackground(background);
                    }
                });

        // set logo
        Glide.with(this).load(R.drawable.login_logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);
    }

    private void setUpProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.label_loading));
    }

    private FacebookCallback fbRegisterCallBack = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // A successful login yields only an access token; the profile is fetched with it next,
            // continuing in mRequestUserInfoCallBack.
            FbUtils.requestUserInfo(loginResult.getAccessToken(), mRequestUserInfoCallBack);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            showFacebookLoginError();
        }
    };

    private void setUpFacebookLogin() {
        // Email is requested along with the public profile; whether the user actually granted it
        // is checked later in mCheckPermissionCallBack.
        final List<String> Permissions = Arrays.asList("public_profile", "email");
        mCallbackManager = FbUtils.setUpLogin(fb_btn_register, Permissions, fbRegisterCallBack);
    }

    private GraphRequest.GraphJSONObjectCallback mRequestUserInfoCallBack = new GraphRequest.GraphJSONObjectCallback() {
        @Override
        public void onCompleted(JSONObject object, GraphResponse response) {
            // A null profile is treated like a failed login and ends the chain here.
            if (object == null) {
                showFacebookLoginError();
                return;
            }
            mFBUserObj = object;
            checkRequestedPermission();
        }
    };

    private void checkRequestedPermission() {
        // The dialog stays up until the permission response arrives, where it is dismissed.
        progressDialog.show();
        try {
            // Uses the id from the profile JSON; a missing id throws JSONException, which only
            // dismisses the dialog, so the flow stops with no message.
            FbUtils.requestGrantedPermission(mFBUserObj.getString("id"), "email", mCheckPermissionCallBack);
        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    private GraphRequest.Callback mCheckPermissionCallBack = new GraphRequest.Callback() {
        @Override
        public void onCompleted(GraphResponse response) {
            // Dismissed before any branch, so the dialog is closed whatever the response holds.
            progressDialog.dismiss();
            if (response.getError() == null) {
                JSONArray responseDataArray;
                try {
                    responseDataArray = response.getJSONObject().getJSONArray("data");
                    // Only the first entry of data is examined; an empty data array goes straight
                    // to the else branch without calling isGranted.
                    if (responseDataArray.length() > 0 && FbUtils.isGranted(responseDataArray.getJSONObject(0), "email")) {
                        // A new LoginUtils is built for each login and shares this activity's
                        // progressDialog.
                        new LoginUtils(RegisterOptionsActivity.this, progressDialog).login(mFBUserObj);
                    } else {
                        List<String> Permissions = Arrays.asList("email");
                        // Asks again for email alone when it was not found to be granted.
                        FbUtils.requestReadPermission(RegisterOptionsActivity.this, Permissions);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showFacebookLoginError();
            }
        }
    };

    private void showFacebookLoginError() {
        FbUtils.showLoginError(rootLayout, RegisterOptionsActivity.this);
    }

    View.OnClickListener registerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cleared so a profile left over from an earlier Facebook attempt is not sent to the
            // registration form.
            mFBUserObj = null;
            gotoRegisterActivity();
        }
    };

    private void setUpListeners() {
        registerButton.setOnClickListener(registerListener);
    }
}
