/*
 * The constructor stores the given list without copying it, and getArticleList returns that same
 * object; a null list is accepted unchecked.
 */
package com.ralnelin.mmdplay.event;

import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;

import java.util.List;

/**
 * Carries a topic's newest articles to the new tab.
 */
public class NewArticlesEvent {
    private final List<SnsArticleItem> articleList;

    public NewArticlesEvent(List<SnsArticleItem> articleList) {
        this.articleList = articleList;
    }

    public List<SnsArticleItem> getArticleList() {
        return articleList;
    }
}
