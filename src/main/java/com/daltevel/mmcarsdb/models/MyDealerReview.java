/*
 * Wraps one review under data with its reviewer, float score, comment, id and timestamps.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class MyDealerReview {

    public MyReview data;

    public class MyReview implements Serializable {
        public String reviewer;
        public float score;
        public String comment;
        public int id;
        public String updated_at;
        public String created_at;
    }
}
