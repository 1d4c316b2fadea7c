/*
 * Holds a registration payload whose single user field carries sign-up and login details, and
 * builds that user record from a JSON object that has an email and a name.
 */
package com.daltevel.mmcarsdb.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Register {
	public UserObj user;
	
	public class UserObj {
		public String email;
		public String contact_number;
		public String password;
		public String password_confirmation;
		public String name;
		public String username;
		public String seller_type;
		public String tos_agreement;
		public String provider;
		public String token;
		public String code;
		
		@Override
		public String toString() {
			return "UserObj{" +
					"email='" + email + '\'' +
					", contact_number='" + contact_number + '\'' +
					", password='" + password + '\'' +
					", password_confirmation='" + password_confirmation + '\'' +
					", name='" + name + '\'' +
					", username='" + username + '\'' +
					", seller_type='" + seller_type + '\'' +
					", tos_agreement='" + tos_agreement + '\'' +
					", provider='" + provider + '\'' +
					", token='" + token + '\'' +
					", code='" + code + '\'' +
					'}';
		}
	}
	
	/**
	 * Reads only email and name; if email is missing, the JSONException also skips name, the stack
	 * trace is printed, and an object with null fields is still returned, never null.
	 */
	public static UserObj getFbUserObj(JSONObject jsonObject){
		
		// UserObj is a non-static inner class, so a throwaway Register instance is needed to
		// construct it.
		Register.UserObj userObj = new Register().new UserObj();
		
		try {
			userObj.email = jsonObject.getString("email");
			userObj.name = jsonObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return userObj;
		
	}
	
	@Override
	public String toString() {
		return "Register{" +
				"user=" + user +
				'}';
	}
}
