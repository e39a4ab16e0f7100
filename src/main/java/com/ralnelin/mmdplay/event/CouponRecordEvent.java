/*
 * Keeps the chosen coupon in a final field set by the constructor. The class is not final, and
 * subclasses pass their item through this constructor.
 */
package com.ralnelin.mmdplay.event;

import com.ralnelin.mmdplay.model.beans.order.CouponRecordListResult;

/**
 * Carries the coupon chosen for an order.
 */
public class CouponRecordEvent {
    private final CouponRecordListResult.CouponRecordItem couponRecordItem;

    public CouponRecordEvent(CouponRecordListResult.CouponRecordItem couponRecordItem) {
        this.couponRecordItem = couponRecordItem;
    }

    public CouponRecordListResult.CouponRecordItem getCouponRecordItem() {
        return couponRecordItem;
    }
}
