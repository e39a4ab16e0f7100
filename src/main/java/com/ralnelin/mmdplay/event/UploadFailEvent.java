/*
 * Holds the upload type string given at construction; getType returns that same string, unchanged
 * and unchecked.
 */
package com.ralnelin.mmdplay.event;

/**
 * Posted when uploading a file has failed; the type is the one the upload was started with
 * ("voice", "video", "header", ...).
 */
public class UploadFailEvent {
    private final String type;

    public UploadFailEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
