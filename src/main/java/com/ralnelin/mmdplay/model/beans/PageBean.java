package com.ralnelin.mmdplay.model.beans;

/**
 * Public int fields pageSize, pageNo and lastId, with no defaults beyond zero.
 */
public class PageBean {

    public int pageSize;
    public int pageNo;
    public int lastId;
}
