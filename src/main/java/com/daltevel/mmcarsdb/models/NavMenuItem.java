/*
 * Describes one navigation menu entry: an id, a title, an optional icon, and flags for an arrow, a
 * divider and a notification count. The constructors fill increasing subsets of these, leaving the
 * rest at their defaults.
 */
package com.daltevel.mmcarsdb.models;

public class NavMenuItem {

    public int id;

    /**
     * Remains -1 unless a constructor that takes an icon is used.
     */
    public int icon = -1;

    public String title;

    public boolean isArrVisible = false;

    public boolean isDividerVisible = false;

    public boolean isNotiCountVisible = false;

    /**
     * Set only by the seven-argument constructor; otherwise it is 0 and isNotiCountVisible is
     * false.
     */
    public int notiCount;

    public NavMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public NavMenuItem(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public NavMenuItem(int id, int icon, String title, boolean isArrVisible) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.isArrVisible = isArrVisible;
    }

    public NavMenuItem(int id, int icon, String title, boolean isArrVisible, boolean isDividerVisible) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.isArrVisible = isArrVisible;
        this.isDividerVisible = isDividerVisible;
    }

    public NavMenuItem(int id, int icon, String title, boolean isArrVisible, boolean isDividerVisible, boolean isNotiCountVisible, int notiCount) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.isArrVisible = isArrVisible;
        this.isDividerVisible = isDividerVisible;
        this.isNotiCountVisible = isNotiCountVisible;
        this.notiCount = notiCount;
    }
}
