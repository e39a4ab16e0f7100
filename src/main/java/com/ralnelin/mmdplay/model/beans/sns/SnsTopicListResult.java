/*
 * Response type for a page of topics; the payload is a List of SnsTopicItem, the same item type
 * SnsTopicDetailResult uses for its topic.
 */
package com.ralnelin.mmdplay.model.beans.sns;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of topics.
 */
public class SnsTopicListResult extends BaseResult<List<SnsTopicListResult.SnsTopicItem>> {

    public static class SnsTopicItem {
        private int id;
        private String title;
        private String description;
        private String topicImg;
        /**
         * articleNum is an int count with no setter, so it stays as received; only id and title
         * can be changed.
         */
        private int articleNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public String getTopicImg() {
            return topicImg;
        }

        public int getArticleNum() {
            return articleNum;
        }
    }
}
