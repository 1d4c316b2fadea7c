/*
 * Holds one option entry: an icon, a label, a divider flag and an index kept as a String, all set
 * by the single constructor.
 */
package com.daltevel.mmcarsdb.models;

public class Option {
    public String label;
    public int icon;
    public boolean dividerEnable;
    public String index;

    public Option(int icon, String label, boolean dividerEnable, String index) {
        this.icon = icon;
        this.label = label;
        this.dividerEnable = dividerEnable;
        this.index = index;
    }
}
