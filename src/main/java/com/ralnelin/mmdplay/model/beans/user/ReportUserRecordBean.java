/*
 * Request body for reporting a user: the target user id, a reason, a description and an image
 * field.
 */
package com.ralnelin.mmdplay.model.beans.user;

public class ReportUserRecordBean {
    /*{ "description": "", "reportUserId": 0, "reportReason": "", "reportImg": "" }*/
    public String description;
    public int reportUserId;
    public String reportReason;
    public String reportImg;
}
