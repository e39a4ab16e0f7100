/*
 * Order creation request. couponId is boxed, so it can be left null.
 */
package com.ralnelin.mmdplay.model.beans.order;

public class AddOrderBean {
    public long reserveTime;
    public int skillTypeId;
    public String remark;
    public int playUserId;
    public Integer couponId;
    public int serviceNum;
}
