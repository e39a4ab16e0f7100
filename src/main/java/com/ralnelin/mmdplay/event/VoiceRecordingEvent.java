/*
 * Pairs a duration with a Uri, both fixed in the constructor. The duration is an int, so only
 * whole seconds can be carried.
 */
package com.ralnelin.mmdplay.event;

import android.net.Uri;

/**
 * Carries a finished voice recording: its length in seconds and the recorded file.
 */
public class VoiceRecordingEvent {
    private final int duration;
    private final Uri source;

    public VoiceRecordingEvent(int duration, Uri source) {
        this.duration = duration;
        this.source = source;
    }

    public int getDuration() {
        return duration;
    }

    public Uri getSource() {
        return source;
    }
}
