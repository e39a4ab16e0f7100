package com.ralnelin.mmdplay.utils;

/**
 * Click-debounce aspect called by the woven click listeners: a click is handled only when at least
 * {@link #getClickInterval()} ms have passed since the last accepted click, across all listeners.
 */
public class ClickFilter {

    /** Minimum time between two accepted clicks, in milliseconds. */
    private static final long CLICK_INTERVAL = 500;

    private static final ClickFilter INSTANCE = new ClickFilter();

    private static long lastClickTime;

    protected ClickFilter() {
    }

    public static ClickFilter aspectOf() {
        return INSTANCE;
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static void setLastClickTime(long time) {
        lastClickTime = time;
    }

    public static long getClickInterval() {
        return CLICK_INTERVAL;
    }
}
