/*
 * One header slide for a listing: an image URL and a title, with flags marking it as a video or
 * panorama. toString prints all four fields.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class DetailListingHeaderImage implements Serializable {

    public boolean isVideo;
    public boolean isPanorama;

    public String imageUrl;
    public String title;


    @Override
    public String toString() {
        return "DetailListingHeaderImage{" +
                "isVideo=" + isVideo +
                ", isPanorama=" + isPanorama +
                ", imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

}
