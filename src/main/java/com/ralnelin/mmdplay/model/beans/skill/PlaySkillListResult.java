/*
 * Result type that gives BaseResult a list of skill entries as its type argument. Each entry
 * describes one skill by its level, price, original price, discount, unit, order count and images,
 * plus a tally of evaluation tags. The entry and its nested tag class both implement Serializable.
 * A whole entry, tags included, can therefore be written with Java serialization, provided the
 * lists holding them are serializable too.
 */
package com.ralnelin.mmdplay.model.beans.skill;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 获取技能列表
 */
public class PlaySkillListResult extends BaseResult<List<PlaySkillListResult.PlaySkillListResultBean>> {

    /**
     * Plain holder with paired getters and setters. No accessor checks or copies its value, so
     * null strings and lists pass through exactly as stored.
     */
    public static class PlaySkillListResultBean implements Serializable {

        /**
         * skillTypeId : 3
         * skillName : 王者技能系列
         * skillTypeLevelName : 英雄
         * price : 58
         * skillContent : 专业的专家会永远站在你的身边陪你浪，我们会在征途中与你并肩作战，一直到荣耀最高峰
         * skillTypePriceDiscount : 99%
         * unit : 局
         * originalPrice : 58
         * orderCount : 1221
         * evaluationTagList : [{"evaluationTagCount":5,"evaluationTagName":"发错意思"},{"evaluationTagCount":4,"evaluationTagName":"第三方第三方"}]
         */

        private int skillTypeId;
        /**
         * Logo image string, not listed in the sample. Like every field here, it stays null until
         * a setter fills it.
         */
        private String skillLogoImg;
        private String skillName;
        private String skillTypeLevelName;
        /**
         * Price fields are doubles, so a fractional amount is kept. In the sample, price and
         * originalPrice are both 58, and nothing here derives one from the other or from the
         * discount.
         */
        private double price;
        private String skillContent;
        private double skillTypePriceDiscount;
        private String unit;
        private double originalPrice;
        private int orderCount;
        /**
         * getSkillImgs hands back this same list rather than a copy, so a caller's changes to it
         * show up in the entry.
         */
        private List<String> skillImgs;
        /**
         * Each element pairs a tag name with how many times it was given, for example 5 for one
         * tag and 4 for another in the sample.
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
         * Must stay Serializable because the outer entry is Serializable and holds these in a
         * list. Java serialization throws NotSerializableException on any element that is not.
         */
        public static class EvaluationTagListBean implements Serializable {
            /**
             * evaluationTagCount : 5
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
}
