/*
 * Public fields, so callers set the page and the user directly before sending.
 */
package com.ralnelin.mmdplay.model.beans.user;

/**
 * Request for a page of the users with intimacy towards fromUserId.
 */
public class UserIntimacyListBean {
    public int pageSize;
    public int pageNo;
    public int fromUserId;
}
