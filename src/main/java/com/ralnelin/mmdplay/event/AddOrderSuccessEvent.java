package com.ralnelin.mmdplay.event;

/**
 * Posted when an order has been placed.
 */
public class AddOrderSuccessEvent {
}
