/*
 * Defines the contract for spinner entries: an id, and the label text that SpinnerAdapter
 * displays.
 */
package com.daltevel.mmcarsdb.adapter;

import java.io.Serializable;

public interface SpinnerItem extends Serializable {
    int getId();
    String getString();
}
