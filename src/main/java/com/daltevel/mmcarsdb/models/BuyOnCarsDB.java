package com.daltevel.mmcarsdb.models;

/**
 * One page of the "why buy on CarsDB" pager: a background drawable, a title and a text.
 */
public class BuyOnCarsDB {

    private int image;
    private String title;
    private String content;

    public BuyOnCarsDB(int image, String title, String content) {
        this.image = image;
        this.title = title;
        this.content = content;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
