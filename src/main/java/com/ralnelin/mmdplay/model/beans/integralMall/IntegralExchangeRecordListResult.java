/*
 * The payload is a List of records, each with an id, a goods name, an integral amount and a
 * creation time. Only the id has a setter.
 */
package com.ralnelin.mmdplay.model.beans.integralMall;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of the user's integral exchange records.
 */
public class IntegralExchangeRecordListResult extends BaseResult<List<IntegralExchangeRecordListResult.IntegralExchangeRecordItem>> {

    public static class IntegralExchangeRecordItem {
        private int id;
        private String goodsName;
        private int integral;
        /**
         * A long time value kept exactly as received; nothing here converts or formats it.
         */
        private long createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getIntegral() {
            return integral;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
