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
        private int isFollow;
        private int snsArticleId;
        private String imgUrl;
        private String commentContent;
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

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(int fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromUserNickName() {
            return fromUserNickName;
        }

        public void setFromUserNickName(String fromUserNickName) {
            this.fromUserNickName = fromUserNickName;
        }

        public String getFromUserSmallHeadImgUrl() {
            return fromUserSmallHeadImgUrl;
        }

        public void setFromUserSmallHeadImgUrl(String fromUserSmallHeadImgUrl) {
            this.fromUserSmallHeadImgUrl = fromUserSmallHeadImgUrl;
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

        public void setSnsArticleId(int snsArticleId) {
            this.snsArticleId = snsArticleId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
