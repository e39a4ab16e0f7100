/*
 * Holds the VIP centre page data: a page address, the last level code, the growth reached so far
 * and still needed, and the benefit entries.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * The current user's VIP growth and the benefits of the levels; a benefit has the same fields as
 * one of the play level centre.
 */
public class VipCentreResult extends BaseResult<VipCentreResult.VipCentreData> {

    public static class VipCentreData {
        private String vipCentreUrl;
        private int lastVipLevelCode;
        /**
         * Growth reached so far. Added to gapVipGrowthValue it gives the next level's threshold:
         * 800 reached with a gap of 200 means 1000.
         */
        private int vipGrowthValue;
        /**
         * Growth still needed for the next level.
         */
        private int gapVipGrowthValue;
        private List<PlayLevelCentreResult.PlayLevelCentreData.UserBenefitsListBean> userBenefitsList;

        public String getVipCentreUrl() {
            return vipCentreUrl;
        }

        public int getLastVipLevelCode() {
            return lastVipLevelCode;
        }

        public int getVipGrowthValue() {
            return vipGrowthValue;
        }

        public int getGapVipGrowthValue() {
            return gapVipGrowthValue;
        }

        public List<PlayLevelCentreResult.PlayLevelCentreData.UserBenefitsListBean> getUserBenefitsList() {
            return userBenefitsList;
        }
    }
}
