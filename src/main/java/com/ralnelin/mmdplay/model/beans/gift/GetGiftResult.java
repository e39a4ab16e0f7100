/*
 * The payload is a List of GiftItem. Name and logo can be replaced after parsing, while the count
 * has no setter.
 */
package com.ralnelin.mmdplay.model.beans.gift;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * Gifts the current user has received, one entry per gift kind with the summed count.
 */
public class GetGiftResult extends BaseResult<List<GetGiftResult.GiftItem>> {

    public static class GiftItem {
        private String giftName;
        private String giftLogoImg;
        /**
         * The total for this gift kind as sent in the response; the bean neither sums nor checks
         * it.
         */
        private int sumNum;

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftLogoImg() {
            return giftLogoImg;
        }

        public void setGiftLogoImg(String giftLogoImg) {
            this.giftLogoImg = giftLogoImg;
        }

        public int getSumNum() {
            return sumNum;
        }
    }
}
