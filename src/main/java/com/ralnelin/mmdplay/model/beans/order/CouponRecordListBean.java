/*
 * Paged coupon query. orderAmount and lastId are boxed and may be left null.
 */
package com.ralnelin.mmdplay.model.beans.order;

public class CouponRecordListBean {
    public Integer orderAmount;
    public int pageSize;
    public int pageNo;
    public Integer lastId;
}
