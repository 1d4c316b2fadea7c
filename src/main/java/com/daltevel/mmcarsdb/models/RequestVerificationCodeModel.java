/*
 * Wraps a contact number in a user object so that the request body nests it under "user". Both
 * levels have a setter, so either the number or the whole user can be replaced after construction.
 */
package com.daltevel.mmcarsdb.models;

/**
 * Request body asking for a verification code by SMS: {"user": {"contact_number": "..."}}.
 */
public class RequestVerificationCodeModel {
	private User user;

	public RequestVerificationCodeModel(User user) {
		this.user = user;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public static class User {
		private String contact_number;

		public User(String contact_number) {
			this.contact_number = contact_number;
		}

		public String getContact_number() {
			return contact_number;
		}

		public void setContact_number(String contact_number) {
			this.contact_number = contact_number;
		}
	}
}
