/*
 * Pairs a verification code with a contact number, wrapped under user.
 */
package com.daltevel.mmcarsdb.models;

public class VerifyPhoneNumberModel {
	private User user;
	
	public VerifyPhoneNumberModel(User user) {
		this.user = user;
	}
	
	public User getUser() {
		return user;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	
	/**
	 * Static, so a User is built without an enclosing instance, e.g. new
	 * VerifyPhoneNumberModel.User(code, number), and is then passed to the outer constructor.
	 */
	public static class User {
		private String code;
		private String contact_number;
		
		public User(String code, String contact_number) {
			this.code = code;
			this.contact_number = contact_number;
		}
		
		public String getCode() {
			return code;
		}
		
		public String getContact_number() {
			return contact_number;
		}
		
		public void setCode(String code) {
			this.code = code;
		}
		
		public void setContact_number(String contact_number) {
			this.contact_number = contact_number;
		}
	}
}
