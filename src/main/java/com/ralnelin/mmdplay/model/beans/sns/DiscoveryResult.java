/*
 * Response model for the discovery entry. BaseResult carries one DiscoveryData, which holds a
 * topic name and two lists of small avatar URLs, one for users and one for lottery. The class only
 * stores what it is given and computes nothing.
 */
package com.ralnelin.mmdplay.model.beans.sns;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

public class DiscoveryResult extends BaseResult<DiscoveryResult.DiscoveryData> {


    /**
     * Plain getter and setter holder. The list getters return the stored lists themselves, not
     * copies, so a caller that changes a returned list changes this object. Both lists stay null
     * until their setters run.
     */
    public static class DiscoveryData {
        /**
         * topicName : #韩流美剧
         * userSmallHeadImgUrls : ["https://img.example/avatar_xs.jpg"]
         * lotteryHeadImgUrls : ["https://img.example/avatar_xs.jpg"]
         */

        private String topicName;
        private List<String> userSmallHeadImgUrls;
        private List<String> lotteryHeadImgUrls;

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public List<String> getUserSmallHeadImgUrls() {
            return userSmallHeadImgUrls;
        }

        public void setUserSmallHeadImgUrls(List<String> userSmallHeadImgUrls) {
            this.userSmallHeadImgUrls = userSmallHeadImgUrls;
        }

        public List<String> getLotteryHeadImgUrls() {
            return lotteryHeadImgUrls;
        }

        public void setLotteryHeadImgUrls(List<String> lotteryHeadImgUrls) {
            this.lotteryHeadImgUrls = lotteryHeadImgUrls;
        }
    }
}
