/*
 * Response type for a list of coupons; the payload is a List of CouponRecordItem, each with a
 * name, the amount taken off, the order threshold and the days left.
 */
package com.ralnelin.mmdplay.model.beans.order;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * The user's coupons usable for an order amount (see CouponRecordListBean).
 */
public class CouponRecordListResult extends BaseResult<List<CouponRecordListResult.CouponRecordItem>> {

    public static class CouponRecordItem {
        private int id;
        private String couponName;
        /**
         * Both amounts are doubles, so a sum such as 29.9 + 0.1 may not equal 30 exactly; compare
         * against conditionAmount with a tolerance.
         */
        private double discountAmount;
        /**
         * Least order amount the coupon applies to; 0 means no threshold.
         */
        private double conditionAmount;
        private int remainingDays;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCouponName() {
            return couponName;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public double getConditionAmount() {
            return conditionAmount;
        }

        public int getRemainingDays() {
            return remainingDays;
        }
    }
}
