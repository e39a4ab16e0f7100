/*
 * A plain payload class, not itself a BaseResult, so it is wrapped by one. It carries the user's
 * total next to a page of entry summaries. Each summary carries its own integral cost, distinct
 * from the total at the top.
 */
package com.ralnelin.mmdplay.model.beans.integralMall;

import java.util.List;

/**
 * Payload of queryIntegralMallConfList (sent as BaseResult<IntegralMallConfListResult>): the
 * user's integral, the rule page url and one page of mall entries.
 */
public class IntegralMallConfListResult {
    /**
     * The user's own integral, not an entry's price; each DataListBean has its own integral field.
     */
    private int integral;
    private String roleUrl;
    /**
     * One page of entry summaries, returned as received with no copy or null check.
     */
    private List<DataListBean> dataList;

    public int getIntegral() {
        return integral;
    }

    public String getRoleUrl() {
        return roleUrl;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * An entry summary: it has the head image and id, but not the image list and description that
     * the detail payload carries.
     */
    public static class DataListBean {
        private int id;
        private String goodsName;
        private String goodsHeadImgUrl;
        private int integral;
        private int laveStockNum;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsHeadImgUrl() {
            return goodsHeadImgUrl;
        }

        public int getIntegral() {
            return integral;
        }

        public int getLaveStockNum() {
            return laveStockNum;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changes only this summary in memory; the server is not told.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
