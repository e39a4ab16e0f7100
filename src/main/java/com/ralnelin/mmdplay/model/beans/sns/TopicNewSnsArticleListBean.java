/*
 * Request for the newest articles under a topic. lastId is boxed, so it can stay null, while the
 * int fields default to 0.
 */
package com.ralnelin.mmdplay.model.beans.sns;

public class TopicNewSnsArticleListBean {
    // { "pageNo": 0, "pageSize": 0, "lastId": 0, "topicId": 0 }
    public Integer lastId;
    public int pageNo;
    public int pageSize;
    public int topicId;
}
