/*
 * A report record that converts to and from ReportRealm by copying its six public fields. It also
 * has a selection flag that exists only in memory.
 */
package com.daltevel.mmcarsdb.data;

import java.io.Serializable;

public class Report implements Serializable {

    public int id;
    public String reportable_type;
    public int reason;
    public String message;
    public int point;
    public String image_path;

    /**
     * Neither conversion copies this flag, so a report rebuilt from a ReportRealm always starts
     * unselected.
     */
    private boolean isSelected = false;

    public Report() {
    }

    /**
     * Returns a new, unmanaged copy that does not carry the selection flag.
     */
    public ReportRealm getRealmObject() {
        return new ReportRealm(this);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Report(ReportRealm report) {
        this.id = report.getId();
        this.reportable_type = report.getReportable_type();
        this.reason = report.getReason();
        this.message = report.getMessage();
        this.point = report.getPoint();
        this.image_path = report.getImage_path();
    }
}
