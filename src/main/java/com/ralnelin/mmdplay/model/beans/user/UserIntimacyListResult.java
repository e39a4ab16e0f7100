/*
 * Wraps one page of intimacy entries in BaseResult. Each entry carries the other user's display
 * fields together with the intimacy value. Only the user id, nick name and intimacy value can be
 * changed after the entry is filled.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of users with their intimacy value towards a user.
 */
public class UserIntimacyListResult extends BaseResult<List<UserIntimacyListResult.UserIntimacyData>> {

    public static class UserIntimacyData {
        private int userId;
        private String nickName;
        /**
         * Colour code for the nick name, kept as a string.
         */
        private String nickNameColorCode;
        private String smallHeadImgUrl;
        private int sex;
        private int age;
        /**
         * Tag strings kept as given; there is no setter.
         */
        private List<String> tags;
        private int vipLevelId;
        /**
         * Intimacy towards the user the page was requested for; setIntimacyValue can replace it
         * locally without a new page.
         */
        private int intimacyValue;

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

        public String getNickNameColorCode() {
            return nickNameColorCode;
        }

        public String getSmallHeadImgUrl() {
            return smallHeadImgUrl;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public List<String> getTags() {
            return tags;
        }

        public int getVipLevelId() {
            return vipLevelId;
        }

        public int getIntimacyValue() {
            return intimacyValue;
        }

        public void setIntimacyValue(int intimacyValue) {
            this.intimacyValue = intimacyValue;
        }
    }
}
