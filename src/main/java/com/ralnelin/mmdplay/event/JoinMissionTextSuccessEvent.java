package com.ralnelin.mmdplay.event;

/**
 * Posted when the user has joined a mission.
 */
public class JoinMissionTextSuccessEvent {
}
