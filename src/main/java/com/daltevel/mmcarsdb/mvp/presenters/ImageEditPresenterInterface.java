/*
 * Contract for submitting an image order for the listing identified by lot_num.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.ImageOrderObject;

public interface ImageEditPresenterInterface {
    void orderImage(int lot_num, ImageOrderObject imageOrderObject);
}
