/*
 * Response type for a page of announcements; the generic argument makes the payload a List of
 * MessageAnnouncementItem. Each item carries its text, an optional image, and the target a click
 * leads to.
 */
package com.ralnelin.mmdplay.model.beans.message;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of announcements. linkType tells what a click opens (web page or topic).
 */
public class MessageAnnouncementListResult extends BaseResult<List<MessageAnnouncementListResult.MessageAnnouncementItem>> {

    /**
     * Only id, title and content can be changed by client code; imgUrl, the link fields and
     * createTime are read-only.
     */
    public static class MessageAnnouncementItem {
        private int id;
        private String title;
        private String content;
        private String imgUrl;
        private int linkType;
        private String webUrl;
        private int objectId;
        /**
         * createTime is a long and, like linkType and objectId, reads as 0 when the payload leaves
         * it unset.
         */
        private long createTime;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public int getObjectId() {
            return objectId;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
