/*
 * Request body that wraps a comment and a float score under review; the inner Review can only be
 * built through an existing DealerReview.
 */
package com.daltevel.mmcarsdb.models;

public class DealerReview {

    public DealerReview() {

    }

    public DealerReview(Review review) {
        this.review = review;
    }

    public class Review{
        public String comment;
        public float score;

        public Review(String comment, float score) {
            this.comment = comment;
            this.score = score;
        }
    }

    public Review review;
}
