/*
 * Paging request for article lists: page number and size, the last-seen id and an article id.
 */
package com.ralnelin.mmdplay.model.beans.sns;

public class ArticleListBean {
    public int pageNo;
    public int pageSize;
    public int lastId;
    public int articleId;//文章ID
}
