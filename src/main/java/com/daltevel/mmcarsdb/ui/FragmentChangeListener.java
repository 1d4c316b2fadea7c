/*
 * Callback that hands a UsedCarListings and its ImageOrderObject to whatever implements it.
 */
package com.daltevel.mmcarsdb.ui;

import com.daltevel.mmcarsdb.models.ImageOrderObject;
import com.daltevel.mmcarsdb.models.UsedCarListings;

public interface FragmentChangeListener {
    public void onDataPass(UsedCarListings usedCarListings, ImageOrderObject imageOrderObject);
}
