/*
 * Plain holder for one list entry: a text label, an array of colours, an id, a drawable resource
 * id and an image URL. Each constructor fills only some of these. The others stay null, or 0 for
 * img, until a setter changes them.
 */
package com.daltevel.mmcarsdb.app.listing;

public class BaseItem {
    private String label;
    private String[] color;
    private String id;
    private int img;
    private String img_url;

    /**
     * The img argument is an Integer unboxed into an int field, so passing null throws
     * NullPointerException. The same holds for the next two constructors.
     */
    public BaseItem(String label, Integer img) {
        this.label = label;
        this.img = img;
    }

    /**
     * Leaves label and id null, so getLabel returns null for an entry built this way.
     */
    public BaseItem(String[] color, Integer img) {
        this.color = color;
        this.img = img;
    }

    public BaseItem(String id, String label, Integer img) {
        this.id = id;
        this.label = label;
        this.img = img;
    }

    /**
     * Stores a URL instead of a drawable, so img stays 0. A 0 img paired with a non-null img URL
     * marks an entry of this form.
     */
    public BaseItem(String id, String label, String img_url) {
        this.id = id;
        this.label = label;
        this.img_url = img_url;
    }

    public String[] getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public int getImg() {
        return img;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(String[] color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setImgUrl(String img_url) {
        this.img_url = img_url;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
