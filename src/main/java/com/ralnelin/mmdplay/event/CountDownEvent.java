package com.ralnelin.mmdplay.event;

/**
 * Posted when a seckill countdown reaches its end.
 */
public class CountDownEvent {
}
