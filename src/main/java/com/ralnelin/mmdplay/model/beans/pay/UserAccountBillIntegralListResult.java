/*
 * Response type for a page of integral bill entries; the payload is a List of
 * UserAccountBillIntegralItem, each with a type, amount, remark and time.
 */
package com.ralnelin.mmdplay.model.beans.pay;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of the user's integral bill; type tells income from expense.
 */
public class UserAccountBillIntegralListResult extends BaseResult<List<UserAccountBillIntegralListResult.UserAccountBillIntegralItem>> {

    public static class UserAccountBillIntegralItem {
        private int id;
        private int type;
        /**
         * integral is a double here though UserAccountBean holds the account integral as an int,
         * so convert explicitly when comparing the two.
         */
        private double integral;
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

        public double getIntegral() {
            return integral;
        }

        public String getRemark() {
            return remark;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
