/*
 * Result type that gives BaseResult the detail of one skill as its type argument. That detail is
 * an average evaluation score, a total evaluation count, the skill itself and a list of individual
 * evaluations. UserPlaySkillBean repeats the field set of the skill list entry in
 * PlaySkillListResult, with its own nested tag class. EvaluationListBean holds one reviewer's
 * score, text, images and tags. None of these classes implement Serializable, so as they stand
 * they cannot go through Java serialization.
 */
package com.ralnelin.mmdplay.model.beans.skill;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * 获取技能详情
 */
public class SkillDetailResult extends BaseResult<SkillDetailResult.SkillDetailData> {

    /**
     * Top-level payload holding the two summary figures beside the skill and its evaluations.
     */
    public static class SkillDetailData {
        /**
         * Kept as a double so an average such as 4.5 keeps its fraction. Neither summary field is
         * computed from evaluationList here, so they can differ from what the list contains.
         */
        private double evaluationAvgScore;
        /**
         * Total evaluation count, held apart from evaluationList; nothing here ties it to the
         * list's size.
         */
        private int evaluationTotalSize;
        /**
         * The skill being shown. It is null until set, and the getter returns this same object, so
         * edits made through it change the payload.
         */
        private UserPlaySkillBean userPlaySkill;
        /**
         * Individual evaluations, in the order the list holds them. getEvaluationList returns null
         * if nothing has set the list.
         */
        private List<EvaluationListBean> evaluationList;

        public double getEvaluationAvgScore() {
            return evaluationAvgScore;
        }

        public void setEvaluationAvgScore(double evaluationAvgScore) {
            this.evaluationAvgScore = evaluationAvgScore;
        }

        public int getEvaluationTotalSize() {
            return evaluationTotalSize;
        }

        public void setEvaluationTotalSize(int evaluationTotalSize) {
            this.evaluationTotalSize = evaluationTotalSize;
        }

        public UserPlaySkillBean getUserPlaySkill() {
            return userPlaySkill;
        }

        public void setUserPlaySkill(UserPlaySkillBean userPlaySkill) {
            this.userPlaySkill = userPlaySkill;
        }

        public List<EvaluationListBean> getEvaluationList() {
            return evaluationList;
        }

        public void setEvaluationList(List<EvaluationListBean> evaluationList) {
            this.evaluationList = evaluationList;
        }

        /**
         * Has the same fields as PlaySkillListResult.PlaySkillListResultBean but is a separate
         * class that does not implement Serializable. A change to one does not carry over to the
         * other.
         */
        public static class UserPlaySkillBean {
            /**
             * skillTypeId : 3
             * skillName : 王者荣耀系列
             * skillTypeLevelName : 指导
             * price : 25
             * skillContent : 强力ADC，一手法术压制输出，一手物理收割残血，是cs的好手，擅长上单切后排，打团混乱拉扯后排
             * skillTypePriceDiscount : 90%
             * unit : 局
             * originalPrice : 28
             * orderCount : 3521
             * evaluationTagList : [{"evaluationTagCount":1,"evaluationTagName":"发错意思"}]
             */

            private int skillTypeId;
            private String skillLogoImg;
            private String skillName;
            private String skillTypeLevelName;
            /**
             * The sample gives price 25 against originalPrice 28. Both are doubles, and the class
             * does no arithmetic between them or with the discount.
             */
            private double price;
            private String skillContent;
            private double skillTypePriceDiscount;
            private String unit;
            private double originalPrice;
            private int orderCount;
            private List<String> skillImgs;
            /**
             * Refers to the nested EvaluationTagListBean below, not the same-named class in
             * PlaySkillListResult. The two are distinct types and cannot be mixed in one list.
             */
            private List<EvaluationTagListBean> evaluationTagList;

            public int getSkillTypeId() {
                return skillTypeId;
            }

            public void setSkillTypeId(int skillTypeId) {
                this.skillTypeId = skillTypeId;
            }

            public String getSkillLogoImg() {
                return skillLogoImg;
            }

            public void setSkillLogoImg(String skillLogoImg) {
                this.skillLogoImg = skillLogoImg;
            }

            public String getSkillName() {
                return skillName;
            }

            public void setSkillName(String skillName) {
                this.skillName = skillName;
            }

            public String getSkillTypeLevelName() {
                return skillTypeLevelName;
            }

            public void setSkillTypeLevelName(String skillTypeLevelName) {
                this.skillTypeLevelName = skillTypeLevelName;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getSkillContent() {
                return skillContent;
            }

            public void setSkillContent(String skillContent) {
                this.skillContent = skillContent;
            }

            public double getSkillTypePriceDiscount() {
                return skillTypePriceDiscount;
            }

            public void setSkillTypePriceDiscount(double skillTypePriceDiscount) {
                this.skillTypePriceDiscount = skillTypePriceDiscount;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public int getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
            }

            public List<String> getSkillImgs() {
                return skillImgs;
            }

            public void setSkillImgs(List<String> skillImgs) {
                this.skillImgs = skillImgs;
            }

            public List<EvaluationTagListBean> getEvaluationTagList() {
                return evaluationTagList;
            }

            public void setEvaluationTagList(List<EvaluationTagListBean> evaluationTagList) {
                this.evaluationTagList = evaluationTagList;
            }

            /**
             * Pairs a tag name with the number of times it was given, for example count 1 in the
             * sample. Its fields match the tag class in PlaySkillListResult, but the two types are
             * unrelated.
             */
            public static class EvaluationTagListBean {
                /**
                 * evaluationTagCount : 1
                 * evaluationTagName : 发错意思
                 */

                private int evaluationTagCount;
                private String evaluationTagName;

                public int getEvaluationTagCount() {
                    return evaluationTagCount;
                }

                public void setEvaluationTagCount(int evaluationTagCount) {
                    this.evaluationTagCount = evaluationTagCount;
                }

                public String getEvaluationTagName() {
                    return evaluationTagName;
                }

                public void setEvaluationTagName(String evaluationTagName) {
                    this.evaluationTagName = evaluationTagName;
                }
            }
        }

        /**
         * One evaluation: the reviewer's display fields, score, text, image lists and tags. The
         * sample shows only part of the fields; the rest stay null or zero until set.
         */
        public static class EvaluationListBean {
            /**
             * score : 5
             * content : 服务质量很好，玩的很开心，冲冲冲！巭9巭9巭9
             * createTime : 1506490507000
             * vipLevelId : 2
             * anonymous : 0
             * evaluationTagName : 英雄
             * tags : ["第三方第三方","发错意思"]
             */

            private int score;
            private String content;
            /**
             * A long because values such as 1506490507000 in the sample exceed int's maximum of
             * 2147483647.
             */
            private long createTime;
            /**
             * Reviewer's display name and small avatar image; neither appears in the sample.
             */
            private String nickName;
            private String smallHeadImgUrl;
            private int vipLevelId;
            /**
             * An int rather than a boolean, 0 in the sample. This class gives its values no
             * meaning, so callers compare against the numbers themselves.
             */
            private int anonymous;
            /**
             * A single tag name, separate from the tags list. In the sample it is 英雄, while tags
             * holds two other names.
             */
            private String evaluationTagName;
            /**
             * imgUrls and smallImgUrls are separate lists, and nothing here ties their lengths or
             * order together. An index valid in one need not be valid in the other.
             */
            private List<String> imgUrls;
            private List<String> smallImgUrls;
            /**
             * Color code string for the nick name; its format is not checked here.
             */
            private String nickNameColorCode;
            /**
             * Tag names for this evaluation, two in the sample, returned as the stored list.
             */
            private List<String> tags;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<String> getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(List<String> imgUrls) {
                this.imgUrls = imgUrls;
            }

            public List<String> getSmallImgUrls() {
                return smallImgUrls;
            }

            public void setSmallImgUrls(List<String> smallImgUrls) {
                this.smallImgUrls = smallImgUrls;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getSmallHeadImgUrl() {
                return smallHeadImgUrl;
            }

            public void setSmallHeadImgUrl(String smallHeadImgUrl) {
                this.smallHeadImgUrl = smallHeadImgUrl;
            }

            public int getVipLevelId() {
                return vipLevelId;
            }

            public void setVipLevelId(int vipLevelId) {
                this.vipLevelId = vipLevelId;
            }

            public int getAnonymous() {
                return anonymous;
            }

            public void setAnonymous(int anonymous) {
                this.anonymous = anonymous;
            }

            public String getEvaluationTagName() {
                return evaluationTagName;
            }

            public void setEvaluationTagName(String evaluationTagName) {
                this.evaluationTagName = evaluationTagName;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public String getNickNameColorCode() {
                return nickNameColorCode;
            }

            public void setNickNameColorCode(String nickNameColorCode) {
                this.nickNameColorCode = nickNameColorCode;
            }
        }
    }
}
