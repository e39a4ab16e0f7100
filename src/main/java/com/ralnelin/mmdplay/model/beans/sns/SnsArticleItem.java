/*
 * Feed entry pairing an article bean with a list of comment beans; SnsArticleDetailResult and
 * SnsTopicDetailResult reuse these nested types. The article bean holds the author's display info,
 * topic, text, image and audio media, and like and comment counts. The comment bean holds the
 * commenter, the content and the reply target.
 */
package com.ralnelin.mmdplay.model.beans.sns;

import java.util.List;

/**
 * One article with its first comments.
 */
public class SnsArticleItem {
    private SnsArticleBean snsArticle;
    /**
     * getCommentList returns the held list, so adding a newly posted comment to it changes this
     * entry for every holder of the same object.
     */
    private List<CommentBean> commentList;

    public SnsArticleBean getSnsArticle() {
        return snsArticle;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    /**
     * The article and its author. isLike and likeNum are changed on the client when the user
     * (un)likes it.
     */
    public static class SnsArticleBean {
        private int id;
        private int userId;
        private String nickName;
        private String nickNameColorCode;
        private String smallHeadImgUrl;
        private int sex;
        private int age;
        private List<String> tags;
        private int vipLevelId;
        private int playLevelId;
        /**
         * recommend is an int and reads 0 when unset; protectUserId and protectSmallHeadImgUrl
         * likewise read 0 and null when the payload gives no value.
         */
        private int recommend;
        private int protectUserId;
        private String protectSmallHeadImgUrl;
        private int topicId;
        private String topicTitle;
        private String description;
        /**
         * imgUrls and smallImgUrls are two separate lists and nothing here ties their lengths, so
         * check both sizes before indexing one by a position taken from the other.
         */
        private List<String> imgUrls;
        private List<String> smallImgUrls;
        private String audioUrl;
        /**
         * audioDuration reads 0 when unset, which cannot be told apart from a real zero length.
         */
        private int audioDuration;
        private int isLike;
        /**
         * setIsLike and setLikeNum are independent, so the caller must update both together; a
         * like that moves likeNum from 4 to 5 needs its own setLikeNum(5) call.
         */
        private int likeNum;
        /**
         * commentNum has no setter, so it stays as received even after comments are added to
         * commentList.
         */
        private int commentNum;
        /**
         * createTime is a long and reads as 0 when unset.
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

        public int getRecommend() {
            return recommend;
        }

        public int getProtectUserId() {
            return protectUserId;
        }

        public String getProtectSmallHeadImgUrl() {
            return protectSmallHeadImgUrl;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public List<String> getSmallImgUrls() {
            return smallImgUrls;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public int getAudioDuration() {
            return audioDuration;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    /**
     * One comment; replyUserId and replyNickName name the user it answers, if any.
     */
    public static class CommentBean {
        /**
         * Only id, userId, nickName and content are writable; the reply target fields are
         * read-only, so a comment's reply target is fixed once the bean is built.
         */
        private int id;
        private int userId;
        private String nickName;
        private String nickNameColorCode;
        private String smallHeadImgUrl;
        /**
         * replyUserId reads 0 and replyNickName null when unset, so test them before showing a
         * comment as a reply.
         */
        private int replyUserId;
        private String replyNickName;
        private String content;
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

        public int getReplyUserId() {
            return replyUserId;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
