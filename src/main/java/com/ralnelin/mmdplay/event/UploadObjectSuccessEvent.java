/*
 * Holds a type and a URL, both fixed in the constructor. Each has two getters that return the same
 * field, so either name can be used.
 */
package com.ralnelin.mmdplay.event;

/**
 * Carries the URL of an uploaded file together with the type it was started with ("voice",
 * "video", "header", "front", "reverse", ...). Screens read the type as getType() or getTag(),
 * and the URL as getUrl() or getHeadImageUrl().
 */
public class UploadObjectSuccessEvent {
    private final String type;
    private final String url;

    /**
     * Both parameters are Strings with the type first, so swapping them still compiles and
     * silently mixes type and URL.
     */
    public UploadObjectSuccessEvent(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getHeadImageUrl() {
        return url;
    }
}
