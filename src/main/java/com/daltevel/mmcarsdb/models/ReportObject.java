/*
 * Wraps one report request under report: the target's id and type, a message, a URL and a numeric
 * report type.
 */
package com.daltevel.mmcarsdb.models;

public class ReportObject {
	public ReportParam report;
	
	public class ReportParam {
		public int reportable_id;
		public String reportable_type;
		public String message;
		public String report_url;
		public int report_type;
	}
}
