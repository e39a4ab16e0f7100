package com.ralnelin.mmdplay.event;

/**
 * Posted when chat messages have been received.
 */
public class MessageReceivedEvent {
}
