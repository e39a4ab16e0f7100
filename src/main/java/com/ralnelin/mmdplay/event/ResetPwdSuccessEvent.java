package com.ralnelin.mmdplay.event;

/**
 * Posted when the password has been reset.
 */
public class ResetPwdSuccessEvent {
}
