package com.ralnelin.mmdplay.event;

/**
 * Posted once the login session has been cleared.
 */
public class LogoutEvent {
}
