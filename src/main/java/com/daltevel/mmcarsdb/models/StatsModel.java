/*
 * Holds statistics: meta.total gives whole-number totals of saved cars, impressions and leads,
 * while data lists per-date figures for the same three measures as floats.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.List;

public class StatsModel implements Serializable {
	public Meta meta;
	public List<StatsDataObj> data;
	
	public class Meta implements Serializable {
		public Total total;
	}
	
	public class Total implements Serializable {
		public int saved_cars;
		public int impressions;
		public int leads;
	}
	
	public class StatsDataObj implements Serializable {
		public String date;
		public StatsData stats;
	}
	
	public class StatsData implements Serializable {
		public float saved_cars;
		public float impressions;
		public float leads;
	}
}
