/*
 * Wraps Facebook SDK calls for login, permissions and Graph API requests as static helpers.
 * setUpLogin wires a LoginButton to a new CallbackManager, which the caller must feed activity
 * results into for the callback to fire. The request methods run Graph requests asynchronously
 * with the current or given access token and pass results to the supplied callbacks.
 * showLoginError offers a snackbar retry that starts a read-permission login again.
 */
package com.daltevel.mmcarsdb.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.daltevel.mmcarsdb.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FbUtils {
    public static final String EMAIL = "email";
    private static final String FIELDS = "fields";
    public static final String PUBLIC_PROFILE = "public_profile";
    public static final String PUBLISH_ACTIONS = "publish_actions";
    private static final String FIELDS_PARAMS = "id,name,email";
    private static final String GRANTED = "granted";

    /**
     * Reads the "status" field of one permission entry and compares it with "granted", ignoring
     * case; a missing status makes getString throw JSONException.
     */
    public static boolean isGranted(JSONObject permissionObject, String permission) throws JSONException {
        String status = permissionObject.getString("status");
        return status.equalsIgnoreCase(GRANTED);
    }

    public static void logOut() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Queries a single permission of a user: uid "123" and name "email" request
     * "/123/permissions/email" with the current access token.
     */
    public static void requestGrantedPermission(String uid, String name, GraphRequest.Callback cb) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        GraphRequest request = new GraphRequest(
                accessToken,
                "/" + uid + "/permissions/" + name,
                null,
                HttpMethod.GET,
                cb
        );
        request.executeAsync();
    }

    public static void requestPublishPermission(Activity activity, List<String> permission) {
        LoginManager.getInstance().logInWithPublishPermissions(activity, permission);
    }


    public static void requestReadPermission(Activity activity, List<String> permission) {
        LoginManager.getInstance().logInWithReadPermissions(activity, permission);
    }

    /**
     * Limits the "me" request to the id, name and email fields.
     */
    public static void requestUserInfo(AccessToken accessToken, GraphRequest.GraphJSONObjectCallback callback) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                callback
        );

        Bundle parameters = new Bundle();
        parameters.putString(FIELDS, FIELDS_PARAMS);
        request.setParameters(parameters);
        request.executeAsync();
    }


    public static CallbackManager setUpLogin(LoginButton loginButton, List<String> permission,
                                             FacebookCallback callback) {
        CallbackManager mCallbackManager = CallbackManager.Factory.create();

        loginButton.setReadPermissions(permission);
        loginButton.registerCallback(mCallbackManager, callback);
        return mCallbackManager;
    }

    /**
     * The snackbar action retries login asking for public_profile and email read permissions.
     */
    public static void showLoginError(View view, final Activity activity) {
        Utils.showSnack(view, R.string.facebook_login_error, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestReadPermission(activity, Arrays.asList("public_profile", "email"));
            }
        });
    }

}
