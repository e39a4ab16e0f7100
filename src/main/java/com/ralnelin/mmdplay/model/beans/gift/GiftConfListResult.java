/*
 * Response envelope whose data is a list of GiftConfItem entries. Each entry holds a gift's id,
 * name, logo image string, amount and intimacy value. The item class is static, so it can be
 * created without an enclosing result. Its fields are private and reached only through plain
 * getters and setters, which do no validation or conversion.
 */
package com.ralnelin.mmdplay.model.beans.gift;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * 获取礼物列表
 */

public class GiftConfListResult extends BaseResult<List<GiftConfListResult.GiftConfItem>> {


    public static class GiftConfItem{

        private int id;
        private String giftName;
        private String giftLogoImg;
        private int giftAmount;
        private int intimacyValue;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public int getGiftAmount() {
            return giftAmount;
        }

        public void setGiftAmount(int giftAmount) {
            this.giftAmount = giftAmount;
        }

        public int getIntimacyValue() {
            return intimacyValue;
        }

        public void setIntimacyValue(int intimacyValue) {
            this.intimacyValue = intimacyValue;
        }
    }



}
