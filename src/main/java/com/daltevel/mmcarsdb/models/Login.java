/*
 * Models a login request and a login reply. Login wraps one LoginObject holding credentials, and
 * getFbUserObj fills it from a social-login JSON object plus the current Facebook access token.
 * LoginResponse and UserResponse carry the reply's status, message, locale and user profile
 * fields.
 */
package com.daltevel.mmcarsdb.models;

import com.facebook.AccessToken;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Login {

    public Login.LoginObject user;

    /**
     * Reads email from the JSON first. If that key is absent or not a string value, the
     * JSONException is caught and printed, token and provider are never set, and the returned
     * Login has a null user. On success, provider is fixed to "facebook" while password and login
     * stay null.
     */
    public static Login getFbUserObj(JSONObject object){
        Login login = new Login();
        // LoginObject is an inner class, so it must be created through an existing Login instance.
        Login.LoginObject loginObj = login.new LoginObject();


        try {
            loginObj.email = object.getString("email");
            loginObj.token = AccessToken.getCurrentAccessToken().getToken();
            loginObj.provider = "facebook";

            // Assigned last, so user is only non-null when every step above completed.
            login.user = loginObj;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return login;
    }

    @Override
    public String toString() {
        return "Login{" +
                "user=" + user +
                '}';
    }

    public class LoginObject{
        public String email;
        public String password;
        public String provider;
        public String token;
        public String login;

        @Override
        public String toString() {
            return "LoginObject{" +
                    "email='" + email + '\'' +
                    ", password='" + password + '\'' +
                    ", provider='" + provider + '\'' +
                    ", token='" + token + '\'' +
                    ", login='" + login + '\'' +
                    '}';
        }
    }

    public class LoginResponse {
        public boolean success;
        public UserResponse user;
        public String message;
        public String locale;

        @Override
        public String toString() {
            return "LoginResponse{" +
                    "success=" + success +
                    ", user=" + user +
                    ", message='" + message + '\'' +
                    ", locale='" + locale + '\'' +
                    '}';
        }
    }

    public class UserResponse {
        public String created_at;
        public int id;
        public String email;
        public String email_with_fallback;
        public String username;
        public String role;
        public String authentication_token;
        public String name;
        public ProfileImage images;
        public int listings_count;
        public int premium_listings_count;
        public String contact_number;
        public String seller_type;
        public int wishlist_count;
        public boolean from_mobile;
        public String address;
        public String last_order_at;
    }

    public class ProfileImage implements Serializable {
        public String thumb;
    }
}
