/*
 * Request body for reporting an article, carrying the article id, a reason and a free-text
 * description.
 */
package com.ralnelin.mmdplay.model.beans.sns;

public class AddReportArticleRecordBean {
    /* { "description": "", "articleId": 0, "reportReason": "" }*/
    public String description;
    public int articleId;
    public String reportReason;
}
