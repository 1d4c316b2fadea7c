package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.ReportObject;

/**
 * Contract for a presenter that reports a listing.
 */
public interface ReportListingPresenterInterface {

    void reportListing(ReportObject reportObject);
}
