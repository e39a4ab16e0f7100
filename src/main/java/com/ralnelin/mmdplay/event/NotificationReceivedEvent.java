package com.ralnelin.mmdplay.event;

/**
 * Posted when a push notification has been received.
 */
public class NotificationReceivedEvent {
}
