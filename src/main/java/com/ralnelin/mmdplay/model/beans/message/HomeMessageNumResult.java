/*
 * Response wrapper whose payload holds seven int counters for home message categories, each with a
 * plain getter and setter. HomeMessageNumData is a non-static inner class, so creating one
 * directly needs an enclosing HomeMessageNumResult, as in outer.new HomeMessageNumData().
 */
package com.ralnelin.mmdplay.model.beans.message;

import com.ralnelin.mmdplay.model.beans.BaseResult;

public class HomeMessageNumResult extends BaseResult<HomeMessageNumResult.HomeMessageNumData> {
    /**
     * Because it is an inner class, each instance keeps a hidden reference to the
     * HomeMessageNumResult it was created from.
     */
    public class HomeMessageNumData {
        /**
         * Every counter defaults to 0 when absent. Values are stored exactly as given, with no
         * range check.
         */
        private int commentNum;
        private int followNum;
        private int announcementNum;
        private int systemNum;
        /**
         * This counter is an int like the others, stored and read the same way despite its
         * different naming.
         */
        private int discoveryMessage;
        private int mentionedNum;
        private int likeNum;

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getAnnouncementNum() {
            return announcementNum;
        }

        public void setAnnouncementNum(int announcementNum) {
            this.announcementNum = announcementNum;
        }

        public int getSystemNum() {
            return systemNum;
        }

        public void setSystemNum(int systemNum) {
            this.systemNum = systemNum;
        }

        public int getDiscoveryMessage() {
            return discoveryMessage;
        }

        public void setDiscoveryMessage(int discoveryMessage) {
            this.discoveryMessage = discoveryMessage;
        }

        public int getMentionedNum() {
            return mentionedNum;
        }

        public void setMentionedNum(int mentionedNum) {
            this.mentionedNum = mentionedNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }
    }

}
