/*
 * Wraps a two-field version payload in BaseResult. Both fields are read through getters, and only
 * url can be changed afterwards, through its setter.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

/**
 * Newest app version: isNew is 1 when a newer apk can be downloaded from url.
 */
public class NewVersionResult extends BaseResult<NewVersionResult.NewVersionData> {

    public static class NewVersionData {
        private int isNew;
        private String url;

        public int getIsNew() {
            return isNew;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
