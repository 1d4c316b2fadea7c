/*
 * Wraps a single username string under the user field.
 */
package com.daltevel.mmcarsdb.models;

public class UserName {
	public User user;
	
	public class User{
		public String username;
	}
}
