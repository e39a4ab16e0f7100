/*
 * Response type for a page of user-to-user messages; the payload is a List of MessageUserItem.
 * Each item names the sending user, the article it concerns with an image and comment text, and
 * int flags for follow state and deletion.
 */
package com.ralnelin.mmdplay.model.beans.message;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of user messages (comments, likes, follows, mentions), filtered by MessageBean.
 */
public class MessageUserListResult extends BaseResult<List<MessageUserListResult.MessageUserItem>> {

    public static class MessageUserItem {
        private int id;
        private int messageType;
        private int fromUserId;
        private String fromUserNickName;
        private String fromUserSmallHeadImgUrl;
        /**
         * isFollow is the only writable field besides id, so follow state is what client code can
         * update in place without fetching a new page.
         */
        private int isFollow;
        private int snsArticleId;
        private String imgUrl;
        private String commentContent;
        /**
         * isDelete and isFollow are int flags, not booleans, and read as 0 when unset.
         */
        private int isDelete;
        private long createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMessageType() {
            return messageType;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public String getFromUserNickName() {
            return fromUserNickName;
        }

        public String getFromUserSmallHeadImgUrl() {
            return fromUserSmallHeadImgUrl;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getSnsArticleId() {
            return snsArticleId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
