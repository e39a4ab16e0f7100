/*
 * getUrls and getImageUrls both return the one list stored by the constructor, so either name
 * reads the same URLs.
 */
package com.ralnelin.mmdplay.event;

import java.util.List;

/**
 * Carries the URLs of uploaded images, in the order they were given.
 */
public class UploadImageSuccessEvent {
    private final List<String> urls;

    public UploadImageSuccessEvent(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }

    public List<String> getImageUrls() {
        return urls;
    }
}
