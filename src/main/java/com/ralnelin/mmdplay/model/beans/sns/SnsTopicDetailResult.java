/*
 * Response type for one topic page: the payload pairs a SnsTopicItem with two article lists, each
 * entry an SnsArticleItem as used in the feed.
 */
package com.ralnelin.mmdplay.model.beans.sns;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One topic with its hot and its new articles.
 */
public class SnsTopicDetailResult extends BaseResult<SnsTopicDetailResult.SnsTopicDetailData> {

    public static class SnsTopicDetailData {
        private SnsTopicListResult.SnsTopicItem snsTopic;
        private List<SnsArticleItem> hotSnsArticleList;
        /**
         * Nothing here relates the two lists; an article object held in one is not linked to any
         * entry in the other.
         */
        private List<SnsArticleItem> newSnsArticleList;

        public SnsTopicListResult.SnsTopicItem getSnsTopic() {
            return snsTopic;
        }

        public List<SnsArticleItem> getHotSnsArticleList() {
            return hotSnsArticleList;
        }

        public List<SnsArticleItem> getNewSnsArticleList() {
            return newSnsArticleList;
        }
    }
}
