/*
 * Pairs a title with two int values, image and icon, all set once in the constructor.
 */
package com.daltevel.mmcarsdb.models;

public class HomeImage {

    public int image;
    public String title;
    public int icon;

    public HomeImage(int image, String title, int icon) {
        this.image = image;
        this.title = title;
        this.icon = icon;
    }
}
