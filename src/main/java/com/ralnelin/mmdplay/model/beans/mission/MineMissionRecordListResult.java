/*
 * Response wrapper whose payload is a list of mission record items. Each item is a mutable holder
 * of a mission's id, owner, status, price, timing, skill and participant data. Items have only
 * getters and setters and compute nothing, so totals and counts arrive as stored values rather
 * than being derived here. Reference fields such as nickName, tags and the image URL lists read as
 * null until set, while numeric fields read as 0.
 */
package com.ralnelin.mmdplay.model.beans.mission;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * The type argument is a List of the nested item type, so BaseResult's payload is the list itself
 * rather than a wrapper object.
 */
public class MineMissionRecordListResult extends BaseResult<List<MineMissionRecordListResult.MineMissionRecordItem>> {

    /**
     * Declared static, so items can be created without an outer result instance.
     */
    public static class MineMissionRecordItem {

        private int id;
        private int userId;
        private String nickName;
        private String smallHeadImgUrl;
        /**
         * status is kept as a raw int code, and this class gives no meaning to its values.
         */
        private int status;
        private int needNum;
        /**
         * price and totalAmount keep fractions, as a task may be published at a price like 12.5.
         */
        private double price;
        /**
         * reserveTime and createTime are longs, wide enough for millisecond timestamps. No unit is
         * enforced here.
         */
        private long reserveTime;
        /**
         * totalAmount is stored on its own, and nothing here keeps it equal to price times
         * needNum. For example, setting price 12.5 and needNum 2 leaves totalAmount at 0 until
         * setTotalAmount is called.
         */
        private double totalAmount;
        private String description;
        private int skillTypeId;
        private String skillName;
        private long createTime;
        private int vipLevelId;
        /**
         * joinCount is independent of joinSmallHeadImgUrlList, and nothing here requires the
         * list's size to match it.
         */
        private int joinCount;
        private List<String> tags;
        private String nickNameColorCode;
        /**
         * The list getters return the stored references directly, so any edit made through a
         * returned list changes this item.
         */
        private List<String> joinSmallHeadImgUrlList;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getNeedNum() {
            return needNum;
        }

        public void setNeedNum(int needNum) {
            this.needNum = needNum;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public long getReserveTime() {
            return reserveTime;
        }

        public void setReserveTime(long reserveTime) {
            this.reserveTime = reserveTime;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getVipLevelId() {
            return vipLevelId;
        }

        public void setVipLevelId(int vipLevelId) {
            this.vipLevelId = vipLevelId;
        }

        public int getJoinCount() {
            return joinCount;
        }

        public void setJoinCount(int joinCount) {
            this.joinCount = joinCount;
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

        public List<String> getJoinSmallHeadImgUrlList() {
            return joinSmallHeadImgUrlList;
        }

        public void setJoinSmallHeadImgUrlList(List<String> joinSmallHeadImgUrlList) {
            this.joinSmallHeadImgUrlList = joinSmallHeadImgUrlList;
        }

    }
}
