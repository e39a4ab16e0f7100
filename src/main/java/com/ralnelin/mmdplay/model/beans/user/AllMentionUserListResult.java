/*
 * Wraps the mention list in BaseResult as letter groups. Each group pairs its letter with the
 * users filed under it, so a screen can build one section per letter.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * Users that can be mentioned (@), grouped by the first letter of their nick name.
 */
public class AllMentionUserListResult extends BaseResult<List<AllMentionUserListResult.AllMentionUserItem>> {

    public static class AllMentionUserItem {
        /**
         * The group letter, e.g. "A"; its first char becomes each user's key.
         */
        private String key;
        /**
         * Users of this group; there is no setter, so the list is replaced only by whatever fills
         * the bean.
         */
        private List<UserListBean> userList;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }
    }
}
