/*
 * Wraps a list of help entries in BaseResult. Each entry pairs a display name with a page address,
 * and only the address can be replaced after the entry is filled.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * Help pages for players: a name and the web page it opens.
 */
public class PlayHelpResult extends BaseResult<List<PlayHelpResult.PlayHelpResultItem>> {

    public static class PlayHelpResultItem {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
