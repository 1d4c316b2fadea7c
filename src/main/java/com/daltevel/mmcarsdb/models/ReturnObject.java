/*
 * Represents a generic server reply made of a success flag, a message, a single error string and a
 * per-field error object. ErrorObject keeps each field's errors as a raw Gson JsonElement. Its
 * getters unwrap the first entry of that element as an array, so callers get one message per
 * field, or null when the field has no entry. The toString methods print every field for logging.
 */
package com.daltevel.mmcarsdb.models;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class ReturnObject implements Serializable{
	public boolean success;
	public String message;
	public ErrorObject errors;
	public String error;
	
	public String getError() {
		return error;
	}
	
	public String getMessage() {
		return message;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	@Override
	public String toString() {
		return "ReturnObject{" +
				"success=" + success +
				", message='" + message + '\'' +
				", errors=" + errors +
				", error='" + error + '\'' +
				'}';
	}
	
	/**
	 * Field names mirror the per-field error keys; each getter below treats its value as an array
	 * of messages, except getHasTestDrive.
	 */
	public class ErrorObject implements Serializable {
		public JsonElement password;
		public JsonElement current_password;
		public JsonElement password_confirmation;
		public JsonElement plate_number;
		public JsonElement engine_power;
		public JsonElement mileage;
		public JsonElement price;
		public JsonElement description;
		public JsonElement email;
		public JsonElement username;
		public JsonElement name;
		public JsonElement contact_number;
		public JsonElement proposer;
		public JsonElement phone_number;
		public JsonElement car_value;
		public JsonElement has_test_drive;
		
		/**
		 * Unlike the other getters, it returns the stored element unchanged rather than its first
		 * entry.
		 */
		public JsonElement getHasTestDrive() {
			return has_test_drive;
		}
		
		public JsonElement getCarValue() {
			// Pattern shared by the getters below: null when the field is absent, otherwise
			// getAsJsonArray needs a JSON array (Gson throws IllegalStateException for any other
			// value) and get(0) needs at least one entry, so for ["must be a number", "too large"]
			// only "must be a number" is returned.
			if(car_value != null) return car_value.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getPhoneNumber() {
			if(phone_number != null) return phone_number.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getProposer() {
			if(proposer != null) return proposer.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getContact_number() {
			if(contact_number != null) return contact_number.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getName() {
			if(name != null) return name.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getUsername() {
			if(username != null) return username.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getEmail() {
			if(email != null) return email.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getDescription() {
			if(description != null) return description.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getPrice() {
			if(price != null) return price.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getMileage() {
			if(mileage != null) return mileage.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getEngine_power() {
			if(engine_power != null) return engine_power.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getPlate_number() {
			if(plate_number != null) return plate_number.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getPassword_confirmation() {
			if(password_confirmation != null) return password_confirmation.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getPassword() {
			if(password != null) return password.getAsJsonArray().get(0);
			else return null;
		}
		
		public JsonElement getCurrent_password() {
			if(current_password != null) return current_password.getAsJsonArray().get(0);
			else return null;
		}
	
		@Override
		public String toString() {
			// Prints the raw elements, so whole arrays appear rather than the single messages the
			// getters return.
			return "ErrorObject{" +
					"password=" + password +
					", current_password=" + current_password +
					", password_confirmation=" + password_confirmation +
					", plate_number=" + plate_number +
					", engine_power=" + engine_power +
					", mileage=" + mileage +
					", price=" + price +
					", description=" + description +
					", email=" + email +
					", username=" + username +
					", name=" + name +
					", contact_number=" + contact_number +
					", proposer=" + proposer +
					", phone_number=" + phone_number +
					", car_value=" + car_value +
					", has_test_drive=" + has_test_drive +
					'}';
		}
	}
}
