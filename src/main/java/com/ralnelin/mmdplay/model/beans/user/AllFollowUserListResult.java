package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * All users the current user follows.
 */
public class AllFollowUserListResult extends BaseResult<List<AllFollowUserListResult.FollowUser>> {

    public static class FollowUser {
        private int id;
        private int mmdCode;
        private String nickName;
        private String smallHeadImgUrl;
        private int sex;
        private int age;
        private List<String> tags;
        private int vipLevelId;
        private int playLevelId;
        /**
         * 1 while the current user follows this user; changed on the client on (un)follow.
         */
        private int isFollow;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMmdCode() {
            return mmdCode;
        }

        public void setMmdCode(int mmdCode) {
            this.mmdCode = mmdCode;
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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public int getVipLevelId() {
            return vipLevelId;
        }

        public void setVipLevelId(int vipLevelId) {
            this.vipLevelId = vipLevelId;
        }

        public int getPlayLevelId() {
            return playLevelId;
        }

        public void setPlayLevelId(int playLevelId) {
            this.playLevelId = playLevelId;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }
}
