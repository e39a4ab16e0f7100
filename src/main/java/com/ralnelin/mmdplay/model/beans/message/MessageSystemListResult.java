/*
 * Response type for a page of system messages; the payload is a List of MessageSystemItem. One
 * item type serves every message kind, with fields for order status, gift and protect user side by
 * side, and any field the payload leaves unset reads as 0 or null.
 */
package com.ralnelin.mmdplay.model.beans.message;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of system messages; messageType picks the item layout (plain, order, gift, protect).
 */
public class MessageSystemListResult extends BaseResult<List<MessageSystemListResult.MessageSystemItem>> {

    /**
     * Client code may change only id, title, content and giftLogoImg; messageType, the order
     * status, the gift count and the protect fields are read-only.
     */
    public static class MessageSystemItem {
        private int id;
        private int messageType;
        private String title;
        private String content;
        private int acceptOrderStatus;
        private String giftLogoImg;
        /**
         * giftNum is an int count, so 0 is both the unset value and a real zero.
         */
        private int giftNum;
        private int protectUserId;
        private String protectSmallHeadImgUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMessageType() {
            return messageType;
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

        public int getAcceptOrderStatus() {
            return acceptOrderStatus;
        }

        public String getGiftLogoImg() {
            return giftLogoImg;
        }

        public void setGiftLogoImg(String giftLogoImg) {
            this.giftLogoImg = giftLogoImg;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public int getProtectUserId() {
            return protectUserId;
        }

        public String getProtectSmallHeadImgUrl() {
            return protectSmallHeadImgUrl;
        }
    }
}
