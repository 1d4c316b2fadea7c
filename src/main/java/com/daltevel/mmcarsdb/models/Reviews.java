/*
 * Holds one page of reviews plus meta: the total count, the average rating, whether a next page
 * exists and the reviewee's name.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Reviews {
	
	public ArrayList<ReviewData> data;

	public Meta meta;
	
	public class Meta implements Serializable {
		public int total_result;
		public float avg_rating;
		public boolean has_next_page;
		public String reviewee;
	}
	
	public class ReviewData implements Serializable {
		public int id;
		public String title;
		public String comment;
		public String reviewer;
		public float score;
		public String created_at;
		public String updated_at;
	}
}
