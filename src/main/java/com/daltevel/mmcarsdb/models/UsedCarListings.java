/*
 * Carries the fields of a used-car listing under car_listing, with numeric ids for make, model,
 * body and township plus coded attributes, and converts a price given in lakh into a whole amount.
 */
package com.daltevel.mmcarsdb.models;

public class UsedCarListings {
	public CreateListing car_listing;

	@Override
	public String toString() {
		return super.toString();
	}

	public class CreateListing {
		
		public String licence_status;
		public int manufacturer_id;
		public int model_id;
		public int build_type_id;
		public int year;
		public String mileage;
		public String price;
		public int township_id;
		public String engine_power;
		public String plate_number;
		public int number_of_owners;
		public int color;
		public int plate_color;
		public String vin;
		public int transmission;
		public int fuel_type;
		public int steering_position;
		public String condition;
		public String description;
		public boolean is_sati;
		public boolean share_car_info;
		public String plate_division_id;
		public String trim;
		public boolean choose_featured;
		public boolean choose_top_spot;

		/**
		 * Convert the lakh price to actual price
		 */
		public void setPriceLakh(String priceInLakh) {
			// An empty string is stored unchanged; otherwise "2.5" becomes 2.5 * 100000 =
			// 250000.0, rounded to "250000"; a null argument throws NullPointerException and
			// non-numeric text throws NumberFormatException.
			if (priceInLakh.length() == 0) this.price = priceInLakh;
			else this.price = String.valueOf(Math.round(Double.parseDouble(priceInLakh) * 100000));
		}

	}

}
