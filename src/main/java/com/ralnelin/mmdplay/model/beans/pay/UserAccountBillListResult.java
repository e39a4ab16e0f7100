/*
 * Response type for a page of balance or bonus bill entries; the payload is a List of
 * UserAccountBillBonusItem, which has the same shape as the integral entry but names its amount
 * field amount.
 */
package com.ralnelin.mmdplay.model.beans.pay;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of the user's balance or bonus bill; type tells income from expense.
 */
public class UserAccountBillListResult extends BaseResult<List<UserAccountBillListResult.UserAccountBillBonusItem>> {

    public static class UserAccountBillBonusItem {
        private int id;
        private int type;
        /**
         * id and type are the only writable fields; amount, remark and createTime are read-only.
         */
        private double amount;
        private String remark;
        private long createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
