package com.ralnelin.mmdplay.event;

/**
 * Posted when uploading images has failed.
 */
public class UploadImageFailureEvent {
}
