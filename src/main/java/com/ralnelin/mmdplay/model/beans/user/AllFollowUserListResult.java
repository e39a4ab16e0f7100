/*
 * Response type for the full follow list; the payload is a List of FollowUser, each with an id,
 * code, display info, levels and the mutual follow state.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * All users the current user follows.
 */
public class AllFollowUserListResult extends BaseResult<List<AllFollowUserListResult.FollowUser>> {

    public static class FollowUser {
        private int id;
        /**
         * mmdCode is an int here while UserBean holds mmdCode as a String, so convert one of them
         * before comparing the two.
         */
        private int mmdCode;
        private String nickName;
        private String smallHeadImgUrl;
        private int sex;
        private int age;
        /**
         * getTags returns the held list itself, so changes made through the returned list affect
         * this entry.
         */
        private List<String> tags;
        private int vipLevelId;
        private int playLevelId;
        /**
         * 0 neither follows, 1 the current user follows, 2 the user follows the current user,
         * 3 both; changed on the client on (un)follow.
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

        public int getPlayLevelId() {
            return playLevelId;
        }

        public int getIsFollow() {
            return isFollow;
        }

        /**
         * With the codes above, following from 0 gives 1, following back from 2 gives 3, and
         * unfollowing from 3 gives 2; the setter stores whatever value it is given without
         * checking it.
         */
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }
}
