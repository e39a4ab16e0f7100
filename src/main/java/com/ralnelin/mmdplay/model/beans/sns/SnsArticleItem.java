package com.ralnelin.mmdplay.model.beans.sns;

import java.util.List;

/**
 * One article with its first comments.
 */
public class SnsArticleItem {
    private SnsArticleBean snsArticle;
    private List<CommentBean> commentList;

    public SnsArticleBean getSnsArticle() {
        return snsArticle;
    }

    public void setSnsArticle(SnsArticleBean snsArticle) {
        this.snsArticle = snsArticle;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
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
        private int recommend;
        private int protectUserId;
        private String protectSmallHeadImgUrl;
        private int topicId;
        private String topicTitle;
        private String description;
        private List<String> imgUrls;
        private List<String> smallImgUrls;
        private String audioUrl;
        private int audioDuration;
        private int isLike;
        private int likeNum;
        private int commentNum;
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

        public void setNickNameColorCode(String nickNameColorCode) {
            this.nickNameColorCode = nickNameColorCode;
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

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public int getProtectUserId() {
            return protectUserId;
        }

        public void setProtectUserId(int protectUserId) {
            this.protectUserId = protectUserId;
        }

        public String getProtectSmallHeadImgUrl() {
            return protectSmallHeadImgUrl;
        }

        public void setProtectSmallHeadImgUrl(String protectSmallHeadImgUrl) {
            this.protectSmallHeadImgUrl = protectSmallHeadImgUrl;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        public List<String> getSmallImgUrls() {
            return smallImgUrls;
        }

        public void setSmallImgUrls(List<String> smallImgUrls) {
            this.smallImgUrls = smallImgUrls;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getAudioDuration() {
            return audioDuration;
        }

        public void setAudioDuration(int audioDuration) {
            this.audioDuration = audioDuration;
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

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * One comment; replyUserId and replyNickName name the user it answers, if any.
     */
    public static class CommentBean {
        private int id;
        private int userId;
        private String nickName;
        private String nickNameColorCode;
        private String smallHeadImgUrl;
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

        public void setNickNameColorCode(String nickNameColorCode) {
            this.nickNameColorCode = nickNameColorCode;
        }

        public String getSmallHeadImgUrl() {
            return smallHeadImgUrl;
        }

        public void setSmallHeadImgUrl(String smallHeadImgUrl) {
            this.smallHeadImgUrl = smallHeadImgUrl;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(int replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public void setReplyNickName(String replyNickName) {
            this.replyNickName = replyNickName;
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

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
