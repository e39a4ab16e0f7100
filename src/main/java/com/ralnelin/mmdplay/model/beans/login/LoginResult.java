/*
 * Login response that parameterizes BaseResult with LoginData. LoginData groups the account, user,
 * detail and configuration beans with the token string. Every field is a reference, so each reads
 * as null until its setter runs, and callers should expect null for any part the response left
 * out.
 */
package com.ralnelin.mmdplay.model.beans.login;

import com.ralnelin.mmdplay.model.beans.BaseResult;

public class LoginResult extends BaseResult<LoginResult.LoginData> {

    /**
     * Declared static, so a LoginData can be created on its own, without an enclosing LoginResult
     * instance.
     */
    public static class LoginData {
        private UserAccountBean userAccount;
        private UserBean user;
        private String token;//用户身份凭证
        private UserDetailBean userDetail;
        /**
         * UserConfBean holds the push and stealth settings as plain ints, so an unset value reads
         * as 0.
         */
        private UserConfBean userConf;

        /**
         * 用户账户信息
         */
        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(UserAccountBean userAccount) {
            this.userAccount = userAccount;
        }

        /**
         * 用户信息
         */
        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * 用户身份凭证
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * 用户详细信息
         */
        public UserDetailBean getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(UserDetailBean userDetail) {
            this.userDetail = userDetail;
        }

        /**
         * 用户配置信息
         */
        public UserConfBean getUserConf() {
            return userConf;
        }

        public void setUserConf(UserConfBean userConf) {
            this.userConf = userConf;
        }
    }

}
