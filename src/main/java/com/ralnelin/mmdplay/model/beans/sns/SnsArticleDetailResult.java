/*
 * Full view of one article: the article itself, its comment list and its like list. It reuses the
 * article and comment beans from SnsArticleItem, so code that reads those two types works on both
 * feed entries and this detail.
 */
package com.ralnelin.mmdplay.model.beans.sns;

import java.util.List;

/**
 * Payload of querySnsArticleDetail (sent as BaseResult<SnsArticleDetailResult>): the article, its
 * comments and its likes.
 */
public class SnsArticleDetailResult {
    private SnsArticleItem.SnsArticleBean snsArticle;
    private List<SnsArticleItem.CommentBean> commentList;
    /**
     * likeList uses its own LikeListBean type, unlike the comment list, and each entry holds the
     * liking user's profile and a time.
     */
    private List<LikeListBean> likeList;

    public SnsArticleItem.SnsArticleBean getSnsArticle() {
        return snsArticle;
    }

    public List<SnsArticleItem.CommentBean> getCommentList() {
        return commentList;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    /**
     * One like: the user who liked the article.
     */
    public static class LikeListBean {
        /**
         * Only id, userId and nickName are writable; the rest of the liking user's display info is
         * read-only.
         */
        private int id;
        private int userId;
        private String nickName;
        private String nickNameColorCode;
        private String smallHeadImgUrl;
        private int sex;
        private int age;
        /**
         * getTags returns the held list itself, so a caller that changes it changes this entry.
         */
        private List<String> tags;
        private int vipLevelId;
        private int playLevelId;
        /**
         * createTime is a long and, like the int fields, reads as 0 when unset.
         */
        private long createTime;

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

        public int getPlayLevelId() {
            return playLevelId;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
