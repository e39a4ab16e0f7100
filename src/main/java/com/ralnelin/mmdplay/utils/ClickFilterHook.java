package com.ralnelin.mmdplay.utils;

/**
 * The click-debounce aspect under the name some listeners use; it shares the last click time and
 * the interval of {@link ClickFilter}.
 */
public final class ClickFilterHook extends ClickFilter {

    private static final ClickFilterHook INSTANCE = new ClickFilterHook();

    private ClickFilterHook() {
    }

    public static ClickFilterHook aspectOf() {
        return INSTANCE;
    }
}
