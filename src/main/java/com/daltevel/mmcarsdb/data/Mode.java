/*
 * A fixed set of six constants with no behaviour of their own.
 */
package com.daltevel.mmcarsdb.data;

public enum Mode {
	DATA_PROVIDED,
	SLUG_PROVIDED,
	URL_PROVIDED,
	LOT_NUM_PROVIDED,
	FROM_DASHBOARD,
	FROM_NOTIFICATION
}
