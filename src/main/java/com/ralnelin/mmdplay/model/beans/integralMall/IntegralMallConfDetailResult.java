/*
 * The payload is one detail object with the goods name, images, description, integral cost,
 * remaining stock and status. Only status has a setter, so a screen can change the shown state
 * locally after an action.
 */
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
        /**
         * Changed only through setStatus on this copy; nothing here sends the change back to the
         * server.
         */
        private int status;

        public String getGoodsName() {
            return goodsName;
        }

        public List<String> getGoodsImgUrls() {
            return goodsImgUrls;
        }

        public String getDescription() {
            return description;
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

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
