/*
 * Carries the password reset fields under user: email, code, the new password with its
 * confirmation, and two token strings.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class ResetPassword {
	public ResetObject user;
	
	public class ResetObject implements Serializable{
		public String email;
		public String code;
		public String password;
		public String password_confirmation;
		public String token;
		public String reset_password_token;
	}
}
