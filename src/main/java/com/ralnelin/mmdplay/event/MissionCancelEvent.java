/*
 * Holds a single int position, set once in the constructor and read through getPosition.
 */
package com.ralnelin.mmdplay.event;

/**
 * Carries the list position of a cancelled mission.
 */
public class MissionCancelEvent {
    private final int position;

    public MissionCancelEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
