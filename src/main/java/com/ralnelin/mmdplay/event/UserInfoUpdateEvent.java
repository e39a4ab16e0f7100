package com.ralnelin.mmdplay.event;

/**
 * Posted when cached chat user info has changed.
 */
public class UserInfoUpdateEvent {
}
