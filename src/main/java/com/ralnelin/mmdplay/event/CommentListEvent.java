/*
 * The constructor stores the given list itself, so getList hands receivers the sender's list
 * object, not a copy.
 */
package com.ralnelin.mmdplay.event;

import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;

import java.util.List;

/**
 * Carries an article's comments to the comment tab.
 */
public class CommentListEvent {
    private final List<SnsArticleItem.CommentBean> list;

    public CommentListEvent(List<SnsArticleItem.CommentBean> list) {
        this.list = list;
    }

    public List<SnsArticleItem.CommentBean> getList() {
        return list;
    }
}
