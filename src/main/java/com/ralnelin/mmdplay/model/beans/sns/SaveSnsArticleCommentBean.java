package com.ralnelin.mmdplay.model.beans.sns;

/**
 * Comment request in which a null replyUserId carries no reply target, unlike 0.
 */
public class SaveSnsArticleCommentBean {
    //评论朋友圈文章 { "content": "", "articleId": 0, "replyUserId": 0 }
    public String content;
    public int articleId;
    public Integer replyUserId;//被回复的用户ID

}
