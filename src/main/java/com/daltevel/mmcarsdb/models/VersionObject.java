/*
 * Holds app version data: a name and a code read through getters, an array of deprecated Android
 * version numbers and the minimum required number. The toString methods flatten all of it for
 * logging.
 */
package com.daltevel.mmcarsdb.models;

import java.util.Arrays;

public class VersionObject {
	/**
	 * Package-private with no setters, so only same-package code or reflection can fill these;
	 * otherwise they stay null and 0.
	 */
	String versionName;
	int versionCode;
	public DeprecatedObject deprecated;
	public MinimumVersionObject minimum_version_requirement;
	
	
	public int getVersionCode() {
		return versionCode;
	}
	
	public String getVersionName() {
		return versionName;
	}
	
	public class DeprecatedObject {
		public int android[];
		
		@Override
		public String toString() {
			// Arrays.toString prints "null" for a missing array and a form such as [3, 4]
			// otherwise.
			return "DeprecatedObject{" +
					"android=" + Arrays.toString(android) +
					'}';
		}
	}
	
	public class MinimumVersionObject {
		public int android;
		
		@Override
		public String toString() {
			return "MinimumVersionObject{" +
					"android=" + android +
					'}';
		}
	}
	
	
	@Override
	public String toString() {
		return "VersionObject{" +
				"versionName='" + versionName + '\'' +
				", versionCode=" + versionCode +
				", deprecated=" + deprecated +
				", minimum_version_requirement=" + minimum_version_requirement +
				'}';
	}
}
