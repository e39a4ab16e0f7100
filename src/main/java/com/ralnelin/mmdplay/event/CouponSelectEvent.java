/*
 * Adds no state of its own: the item goes straight to the parent constructor and is read back
 * through getCouponRecordItem.
 */
package com.ralnelin.mmdplay.event;

import com.ralnelin.mmdplay.model.beans.order.CouponRecordListResult;

/**
 * Posted by the coupon list when a coupon is picked. It is a CouponRecordEvent, so the order
 * screen's CouponRecordEvent subscriber receives it.
 */
public class CouponSelectEvent extends CouponRecordEvent {

    public CouponSelectEvent(CouponRecordListResult.CouponRecordItem couponRecordItem) {
        super(couponRecordItem);
    }
}
