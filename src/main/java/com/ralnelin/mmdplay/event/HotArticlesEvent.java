/*
 * The constructor keeps the given list object, and getArticles returns that same list; nothing
 * copies it or checks it for null.
 */
package com.ralnelin.mmdplay.event;

import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;

import java.util.List;

/**
 * Carries a topic's hot articles to the hot tab.
 */
public class HotArticlesEvent {
    private final List<SnsArticleItem> articles;

    public HotArticlesEvent(List<SnsArticleItem> articles) {
        this.articles = articles;
    }

    public List<SnsArticleItem> getArticles() {
        return articles;
    }
}
