/*
 * Wraps one page of invite records in BaseResult. Each record pairs the invitee's display fields
 * with a status code and a bonus amount.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of the users the current user invited; status 0 means the invitee has not recharged
 * yet, else bonusAmount was awarded.
 */
public class UserInviteRecordListResult extends BaseResult<List<UserInviteRecordListResult.UserInviteRecordItem>> {

    public static class UserInviteRecordItem {
        private int id;
        private String inviteNickName;
        private String inviteSmallHeadImgUrl;
        /**
         * 0 until the invitee recharges; setStatus lets it change without a new page.
         */
        private int status;
        /**
         * Read together with status: only a non-zero status means this amount was awarded.
         */
        private double bonusAmount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInviteNickName() {
            return inviteNickName;
        }

        public String getInviteSmallHeadImgUrl() {
            return inviteSmallHeadImgUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getBonusAmount() {
            return bonusAmount;
        }
    }
}
