/*
 * One count, set in the constructor and read back unchanged by getCount.
 */
package com.ralnelin.mmdplay.event;

/**
 * Carries the number of unread chat messages.
 */
public class UnreadCountEvent {
    private final int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
