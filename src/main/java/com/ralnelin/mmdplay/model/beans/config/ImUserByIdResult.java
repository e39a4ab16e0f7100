/*
 * BaseResult carries the response envelope and ImUserByIdData the profile fields. userId and
 * nickName can be replaced after parsing, while the image URL and playType can only be read.
 */
package com.ralnelin.mmdplay.model.beans.config;

import com.ralnelin.mmdplay.model.beans.BaseResult;

/**
 * IM profile of one user, looked up by user id.
 */
public class ImUserByIdResult extends BaseResult<ImUserByIdResult.ImUserByIdData> {

    public static class ImUserByIdData {
        private int userId;
        private String nickName;
        private String smallHeadImgUrl;
        /**
         * Plain int with a getter only; the bean gives it no meaning of its own.
         */
        private int playType;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSmallHeadImgUrl() {
            return smallHeadImgUrl;
        }

        public int getPlayType() {
            return playType;
        }
    }
}
