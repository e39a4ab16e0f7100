// Stand-in for the JPush SDK 3.x (cn.jpush.android.api) push service: only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Push service entry point. No push service runs here: the alias is only remembered, and there
 * are no push notifications to clear.
 */
public final class JPushInterface {

    private static String alias;

    private JPushInterface() {
    }

    /** Names this device {@code alias} for pushes; {@code sequence} tags the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        // No alias request reaches a server here, so no receiver callback for this sequence ever
        // follows, as JPush would send.
        JPushInterface.alias = alias;
    }

    /** Removes this device's alias; {@code sequence} tags the request. */
    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** Removes the push notifications shown by this app. */
    public static void clearAllNotifications(Context context) {
    }
}
