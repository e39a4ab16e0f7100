/*
 * Response type whose payload holds the seven string fields of a prepay order, all read-only
 * through getters.
 */
package com.ralnelin.mmdplay.model.beans.pay;

import com.ralnelin.mmdplay.model.beans.BaseResult;

/**
 * The signed prepay order a WeChat pay request is built from.
 */
public class WechatRechargeResult extends BaseResult<WechatRechargeResult.WechatRechargeData> {

    public static class WechatRechargeData {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * packageValue holds the pay request's package field; the name avoids package, a Java
         * reserved word that cannot be used as a field name.
         */
        private String packageValue;
        private String noncestr;
        private String timestamp;
        /**
         * sign is returned exactly as stored; nothing in this class checks or recomputes it.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
