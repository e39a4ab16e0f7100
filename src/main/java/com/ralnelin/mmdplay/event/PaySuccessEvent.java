package com.ralnelin.mmdplay.event;

/**
 * Posted when a payment has succeeded.
 */
public class PaySuccessEvent {
}
