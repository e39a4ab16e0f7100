package com.ralnelin.mmdplay.model.beans.integralMall;

import java.util.List;

/**
 * Payload of queryIntegralMallConfList (sent as BaseResult<IntegralMallConfListResult>): the
 * user's integral, the rule page url and one page of mall entries.
 */
public class IntegralMallConfListResult {
    private int integral;
    private String roleUrl;
    private List<DataListBean> dataList;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getRoleUrl() {
        return roleUrl;
    }

    public void setRoleUrl(String roleUrl) {
        this.roleUrl = roleUrl;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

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

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsHeadImgUrl() {
            return goodsHeadImgUrl;
        }

        public void setGoodsHeadImgUrl(String goodsHeadImgUrl) {
            this.goodsHeadImgUrl = goodsHeadImgUrl;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getLaveStockNum() {
            return laveStockNum;
        }

        public void setLaveStockNum(int laveStockNum) {
            this.laveStockNum = laveStockNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
