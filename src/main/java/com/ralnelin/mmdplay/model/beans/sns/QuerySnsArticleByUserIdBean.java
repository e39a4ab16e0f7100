package com.ralnelin.mmdplay.model.beans.sns;

/**
 * Paging request for one user's posts, where userId selects whose posts are listed.
 */
public class QuerySnsArticleByUserIdBean {
    //查询某人的朋友圈文章 { "lastId": 0, "pageSize": 0, "userId": 0, "pageNo": 0 }
    public int lastId;
    public int pageNo;
    public int pageSize;
    public int userId;//用户ID

}
