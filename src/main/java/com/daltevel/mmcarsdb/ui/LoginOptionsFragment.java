package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.FbUtils;
import com.daltevel.mmcarsdb.util.LoginUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ways in for a logged-out user: log in by email or phone (LoginActivity), log in with
 * Facebook, or register (RegisterOptionsActivity). Shown in the home shell from More and Sell, and
 * in LoginOptionActivity wherever a logged-out user is asked to log in.
 */
public class LoginOptionsFragment extends Fragment {

    Button btnLogin;
    LoginButton fbBtnLogin;
    Button btnRegister;

    ProgressDialog progressDialog;
    private JSONObject mFBUserObj;
    private CallbackManager mCallbackManager;

    public static LoginOptionsFragment newInstance() {
        return new LoginOptionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_options, container, false);
        btnLogin = view.findViewById(R.id.btn_login);
        fbBtnLogin = view.findViewById(R.id.fb_btn_login);
        btnRegister = view.findViewById(R.id.btn_register);
        getActivity().setTitle("Login and Register");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.label_loading));

        btnLogin.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        btnRegister.setOnClickListener(v -> startActivity(new Intent(getActivity(), RegisterOptionsActivity.class)));
        // The login result comes back to this fragment, which hands it to the callback manager.
        fbBtnLogin.setFragment(this);
        mCallbackManager = FbUtils.setUpLogin(fbBtnLogin, Arrays.asList(FbUtils.PUBLIC_PROFILE, FbUtils.EMAIL), fbLoginCallBack);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * As in RegisterOptionsActivity: login, then the profile, then the email permission, then the
     * app's own login (an unknown Facebook user goes on to RegisterActivity from LoginUtils).
     */
    FacebookCallback<LoginResult> fbLoginCallBack = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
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

    GraphRequest.GraphJSONObjectCallback mRequestUserInfoCallBack = new GraphRequest.GraphJSONObjectCallback() {
        @Override
        public void onCompleted(JSONObject object, GraphResponse response) {
            mFBUserObj = object;
            // A failed request gives no profile.
            if (mFBUserObj == null) {
                showFacebookLoginError();
                return;
            }
            progressDialog.show();
            try {
                FbUtils.requestGrantedPermission(mFBUserObj.getString("id"), FbUtils.EMAIL, mCheckPermissionCallBack);
            } catch (JSONException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }
    };

    GraphRequest.Callback mCheckPermissionCallBack = new GraphRequest.Callback() {
        @Override
        public void onCompleted(GraphResponse response) {
            progressDialog.dismiss();
            if (response.getError() == null && getActivity() != null) {
                try {
                    JSONArray responseDataArray = response.getJSONObject().getJSONArray("data");
                    if (responseDataArray.length() > 0 && FbUtils.isGranted(responseDataArray.getJSONObject(0), FbUtils.EMAIL)) {
                        new LoginUtils(getActivity(), progressDialog).login(mFBUserObj);
                    } else {
                        // Asked through this fragment so that the answer comes back to it.
                        LoginManager.getInstance().logInWithReadPermissions(LoginOptionsFragment.this, Arrays.asList(FbUtils.EMAIL));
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
        if (getActivity() != null) {
            FbUtils.showLoginError(getView(), getActivity());
        }
    }
}
