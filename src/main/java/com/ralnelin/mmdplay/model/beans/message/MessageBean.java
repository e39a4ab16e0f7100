/*
 * Paged message request made up of a type filter, the last seen id, the page size and the page
 * number.
 */
package com.ralnelin.mmdplay.model.beans.message;

public class MessageBean {
    public int messageType;
    public int lastId;
    public int pageSize;
    public int pageNo;//页码
}
