/*
 * Wraps a test-drive request under test_drive: the requester's name, email and phone, the car
 * title, and a has_test_drive flag kept as a string.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class TestDrive implements Serializable {
	public TestDriveParam test_drive;
	
	public class TestDriveParam implements Serializable{
		public String name;
		public String email;
		public String phone_number;
		public String car_title;
		/**
		 * Held as a String rather than a boolean, so the caller chooses its text form.
		 */
		public String has_test_drive;
		public String year;
		public String downpayment;
		
		/**
		 * Leaves year and downpayment null; the seven-argument constructor below also fills them.
		 */
		public TestDriveParam(String name, String email, String phone_number, String car_title, String has_test_drive) {
			this.name = name;
			this.email = email;
			this.phone_number = phone_number;
			this.car_title = car_title;
			this.has_test_drive = has_test_drive;
		}
		
		public TestDriveParam(String name, String email, String phone_number, String car_title, String has_test_drive,
		                      String year, String downpayment) {
			this.name = name;
			this.email = email;
			this.phone_number = phone_number;
			this.car_title = car_title;
			this.has_test_drive = has_test_drive;
			this.year = year;
			this.downpayment = downpayment;
		}
	}
}
