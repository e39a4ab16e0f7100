package com.ralnelin.mmdplay.utils;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
