/*
 * Paged order query. status and lastId are boxed and may be left null.
 */
package com.ralnelin.mmdplay.model.beans.order;

public class OrderRecordListBean {
    public Integer status;
    public Integer lastId;
    public int pageSize;//每页数量
    public int pageNo;//页码
}
