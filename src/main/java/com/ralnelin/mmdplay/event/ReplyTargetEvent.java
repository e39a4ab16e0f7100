/*
 * Keeps the chosen comment reference, set once in the constructor and returned as is by
 * getComment; null is not checked.
 */
package com.ralnelin.mmdplay.event;

import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;

/**
 * Carries the comment the user chose to reply to.
 */
public class ReplyTargetEvent {
    private final SnsArticleItem.CommentBean comment;

    public ReplyTargetEvent(SnsArticleItem.CommentBean comment) {
        this.comment = comment;
    }

    public SnsArticleItem.CommentBean getComment() {
        return comment;
    }
}
