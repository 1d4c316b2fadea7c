/*
 * Receives dealer Reviews, or an error message string in their place.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.Reviews;

public interface DealerReviewView {
    void getDealerReview(Reviews reviews);

    void getDealerReviewError(String error);
}
