/*
 * Contract for loading a paged list of dealer reviews by int index.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface DealerReviewPresenterInterface {
    void getDealerReview(int page, int index);
}
