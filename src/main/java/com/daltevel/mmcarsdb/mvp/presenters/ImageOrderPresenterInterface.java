/*
 * Contract for loading a listing by slug and submitting an image order by lot number.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.ImageOrderObject;

public interface ImageOrderPresenterInterface {
    void getListing(String slug);

    void orderImage(int lot_num, ImageOrderObject imageOrderObject);
}
