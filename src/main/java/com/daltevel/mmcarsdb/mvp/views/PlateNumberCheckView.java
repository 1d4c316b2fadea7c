/*
 * Receives the CarDetailInfo from a plate-number check, or an error string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.CarDetailInfo;

public interface PlateNumberCheckView {
    void getCarInfoFromPlateCheck(CarDetailInfo car);

    void getCarInfoFromPlateCheckError(String error);
}
