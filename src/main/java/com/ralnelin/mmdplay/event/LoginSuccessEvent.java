package com.ralnelin.mmdplay.event;

/**
 * Posted once the login session has been saved.
 */
public class LoginSuccessEvent {
}
