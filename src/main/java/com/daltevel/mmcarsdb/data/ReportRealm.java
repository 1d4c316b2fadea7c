/*
 * The Realm-stored form of a Report, holding id, image_path, message, point, reason and
 * reportable_type. Data comes in through the setters or the Report constructor. It goes back out
 * through Report(ReportRealm), which reads every getter.
 */
package com.daltevel.mmcarsdb.data;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class ReportRealm extends RealmObject implements Serializable {

    private int id;
    private String image_path;
    private String message;
    private int point;
    private int reason;

    private String reportable_type;

    public ReportRealm() {

    }

    public int getId() {
        return id;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getMessage() {
        return message;
    }

    public int getPoint() {
        return point;
    }

    public int getReason() {
        return reason;
    }

    public String getReportable_type() {
        return reportable_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setReportable_type(String reportable_type) {
        this.reportable_type = reportable_type;
    }

    /**
     * Copies six fields from a Report but not its selection flag, and a null report throws
     * NullPointerException.
     */
    public ReportRealm(Report report) {
        this.id = report.id;
        this.reportable_type = report.reportable_type;
        this.reason = report.reason;
        this.message = report.message;
        this.point = report.point;
        this.image_path = report.image_path;
    }

}
