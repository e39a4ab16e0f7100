/*
 * Wraps the counts payload fixed at construction; getData returns that same object, and a null
 * payload is stored unchecked.
 */
package com.ralnelin.mmdplay.event;

import com.ralnelin.mmdplay.model.beans.message.HomeMessageNumResult;

/**
 * Carries the unread message counts.
 */
public class HomeMessageEvent {
    private final HomeMessageNumResult.HomeMessageNumData data;

    public HomeMessageEvent(HomeMessageNumResult.HomeMessageNumData data) {
        this.data = data;
    }

    public HomeMessageNumResult.HomeMessageNumData getData() {
        return data;
    }
}
