package com.ralnelin.mmdplay.event;

/**
 * Posted when a topic article has been published.
 */
public class AddTopicSuccessEvent {
}
