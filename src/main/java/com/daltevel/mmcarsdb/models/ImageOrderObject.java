/*
 * Request body that pairs a listing id with an ordered array of image strings.
 */
package com.daltevel.mmcarsdb.models;

public class ImageOrderObject {

    public int used_car_listing_id;

    public String[]order;
}
