/*
 * Receives the Dealers list, or an error message string instead.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.Dealers;

public interface DealerListsView {
    void getDealers(Dealers dealers);

    void getDealersError(String error);
}
