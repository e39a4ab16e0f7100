/*
 * Result type that gives BaseResult a list of user skills as its type argument. Each skill carries
 * a price id and discount plus a list of price options. Each option holds an id, a whole-number
 * price, an order count and a selection flag that a caller can set to mark one option.
 */
package com.ralnelin.mmdplay.model.beans.skill;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 获取可领取技能列表
 */
public class UserPlaySkillResult extends BaseResult<List<UserPlaySkillResult.UserPlaySkillItem>> {

    /**
     * Serializable, like its nested SkillPriceVoListBean, so an item and its options can go
     * through Java serialization if the list holding them is serializable.
     */
    public static class UserPlaySkillItem implements Serializable {

        private int id;//用户可语音玩的游戏的技能id
        private int skillTypeId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSkillTypeId() {
            return skillTypeId;
        }

        public void setSkillTypeId(int skillTypeId) {
            this.skillTypeId = skillTypeId;
        }

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        public String getSkillLogoImg() {
            return skillLogoImg;
        }

        public void setSkillLogoImg(String skillLogoImg) {
            this.skillLogoImg = skillLogoImg;
        }

        public int getSkillTypePriceId() {
            return skillTypePriceId;
        }

        public void setSkillTypePriceId(int skillTypePriceId) {
            this.skillTypePriceId = skillTypePriceId;
        }

        public double getSkillTypePriceDiscount() {
            return skillTypePriceDiscount;
        }

        public void setSkillTypePriceDiscount(double skillTypePriceDiscount) {
            this.skillTypePriceDiscount = skillTypePriceDiscount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }


        /**
         * These fields are declared after the accessors that use them, which Java allows anywhere
         * in the class.
         */
        private String skillName;//游戏的技能名称
        private String skillLogoImg;//游戏的技能图标
        private int skillTypePriceId;//游戏技能对应的价格id
        /**
         * A double here, while UpdateUserPlaySkillConfBean sends the same-named discount as a
         * float.
         */
        private double skillTypePriceDiscount;//游戏技能对应价格的折扣.
        private int orderCount;
        /**
         * id : 23
         * price : 14
         * orderCount : 843
         */

        private List<SkillPriceVoListBean> skillPriceVoList;

        /**
         * Returns this same list rather than a copy, so changes to it, such as toggling an
         * option's isSelected, show up in this item.
         */
        public List<SkillPriceVoListBean> getSkillPriceVoList() {
            return skillPriceVoList;
        }

        public void setSkillPriceVoList(List<SkillPriceVoListBean> skillPriceVoList) {
            this.skillPriceVoList = skillPriceVoList;
        }


        public static class SkillPriceVoListBean implements Serializable {
            private int id;
            /**
             * Price is an int here, unlike the double prices in the other skill results; the
             * sample shows 14.
             */
            private int price;
            private int orderCount;
            /**
             * Not in the sample; as a Java boolean field, it is false until setSelected runs.
             */
            private boolean isSelected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
            }

            public boolean isSelected() {
                return isSelected;
            }

            /**
             * Returns void, unlike the chaining setSelected in EvaluationTagListResult, so it
             * cannot be used inside another expression.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
