/*
 * Holds the like list exactly as passed to the constructor; getList returns that same object, so
 * changes by the sender stay visible.
 */
package com.ralnelin.mmdplay.event;

import com.ralnelin.mmdplay.model.beans.sns.SnsArticleDetailResult;

import java.util.List;

/**
 * Carries an article's likes to the like tab.
 */
public class LikeListEvent {
    private final List<SnsArticleDetailResult.LikeListBean> list;

    public LikeListEvent(List<SnsArticleDetailResult.LikeListBean> list) {
        this.list = list;
    }

    public List<SnsArticleDetailResult.LikeListBean> getList() {
        return list;
    }
}
