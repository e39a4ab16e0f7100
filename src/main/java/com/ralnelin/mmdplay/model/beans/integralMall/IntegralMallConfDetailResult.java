package com.ralnelin.mmdplay.model.beans.integralMall;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * Detail of one integral mall entry.
 */
public class IntegralMallConfDetailResult extends BaseResult<IntegralMallConfDetailResult.IntegralMallConfDetailData> {

    public static class IntegralMallConfDetailData {
        private String goodsName;
        private List<String> goodsImgUrls;
        private String description;
        private int integral;
        private int laveStockNum;
        private int status;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public List<String> getGoodsImgUrls() {
            return goodsImgUrls;
        }

        public void setGoodsImgUrls(List<String> goodsImgUrls) {
            this.goodsImgUrls = goodsImgUrls;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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
