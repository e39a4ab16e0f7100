package com.ralnelin.mmdplay.event;

import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;

import java.util.List;

/**
 * Carries a topic's newest articles to the new tab.
 */
public class LoginSuccessEvent2 {
    private final List<SnsArticleItem> articleList;

    public LoginSuccessEvent2(List<SnsArticleItem> articleList) {
        this.articleList = articleList;
    }

    public List<SnsArticleItem> getArticleList() {
        return articleList;
    }
}
