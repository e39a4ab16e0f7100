/*
 * Holds a single int position, set once in the constructor and read through getPosition.
 */
package com.ralnelin.mmdplay.event;

/**
 * Carries the list position of a confirmed mission.
 */
public class MissionConfirmEvent {
    private final int position;

    public MissionConfirmEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
