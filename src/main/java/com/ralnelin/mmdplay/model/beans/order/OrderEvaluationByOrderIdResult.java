/*
 * Response wrapper for one order's evaluation. The payload holds the reviewer's display data, the
 * score, content, tag name and two image URL lists. Every setter returns the same data object, so
 * calls can be chained: data.setScore(5).setContent(text) sets both fields and yields data.
 * Getters and setters do no conversion, and the list getters return the stored references, so
 * edits made through them change this object.
 */
package com.ralnelin.mmdplay.model.beans.order;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

public class OrderEvaluationByOrderIdResult extends BaseResult<OrderEvaluationByOrderIdResult.OrderEvaluationByOrderIdData> {
    /**
     * Declared static, so it can be created without an outer result instance.
     */
    public static class OrderEvaluationByOrderIdData {
        /**
         * anonymous is stored as a raw int. No other field here changes based on its value.
         */
        private int anonymous;
        /**
         * smallImgUrls and imgUrls are separate lists. Nothing here ties their lengths or their
         * order to each other.
         */
        private List<String> smallImgUrls;
        private List<String> imgUrls;//	图片
        private long createTime;
        private int vipLevelId;
        private List<String> tags;
        private String nickName;
        private String evaluationTagName;//评论的标签名称
        private String content;
        /**
         * score is an int, so it holds whole numbers only.
         */
        private int score;
        private String smallHeadImgUrl;

        public int getScore() {
            return score;
        }

        public OrderEvaluationByOrderIdData setScore(int score) {
            this.score = score;
            // Returning this is the pattern every setter in this class follows, and it is what
            // makes chaining work.
            return this;
        }

        public String getContent() {
            return content;
        }

        public OrderEvaluationByOrderIdData setContent(String content) {
            this.content = content;
            return this;

        }

        public long getCreateTime() {
            return createTime;
        }

        public OrderEvaluationByOrderIdData setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public String getNickName() {
            return nickName;
        }

        public OrderEvaluationByOrderIdData setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public String getSmallHeadImgUrl() {
            return smallHeadImgUrl;
        }

        public OrderEvaluationByOrderIdData setSmallHeadImgUrl(String smallHeadImgUrl) {
            this.smallHeadImgUrl = smallHeadImgUrl;
            return this;
        }

        public int getVipLevelId() {
            return vipLevelId;
        }

        public OrderEvaluationByOrderIdData setVipLevelId(int vipLevelId) {
            this.vipLevelId = vipLevelId;
            return this;
        }

        public List<String> getTags() {
            return tags;
        }

        public OrderEvaluationByOrderIdData setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public int getAnonymous() {
            return anonymous;
        }

        public OrderEvaluationByOrderIdData setAnonymous(int anonymous) {
            this.anonymous = anonymous;
            return this;
        }

        public String getEvaluationTagName() {
            return evaluationTagName;
        }

        public OrderEvaluationByOrderIdData setEvaluationTagName(String evaluationTagName) {
            this.evaluationTagName = evaluationTagName;
            return this;

        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public OrderEvaluationByOrderIdData setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
            return this;
        }

        public List<String> getSmallImgUrls() {
            return smallImgUrls;
        }

        public OrderEvaluationByOrderIdData setSmallImgUrls(List<String> smallImgUrls) {
            this.smallImgUrls = smallImgUrls;
            return this;
        }

    }
}
