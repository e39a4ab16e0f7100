package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of the users following the current user.
 */
public class FansUserListResult extends BaseResult<List<FansUserListResult.FansUserItem>> {

    public static class FansUserItem {
        private int id;
        private String nickName;
        private String smallHeadImgUrl;
        private int sex;
        private int age;
        private List<String> tags;
        private int vipLevelId;
        private int playLevelId;
        /**
         * 1 while the current user follows this fan back; changed on the client on (un)follow.
         */
        private int isFollow;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }
}
