/*
 * Static helpers over PreferenceHelper. Save writes every user field and binds the push alias;
 * clear removes them along with the chat token, unbinds the alias and logs out of chat;
 * requireLogin gates on the stored token.
 */
package com.ralnelin.mmdplay.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.utils.rongim.RongImHelper;

/**
 * The logged-in user, kept in the preferences the screens read: "user_token", "user_id",
 * "user_type" (play type), "user_nickname" and "user_header_url".
 */
public class UserSession {

    public static void saveUserSession(String token, int userId, int playType, String nickName, String headerUrl) {
        // Needs MyBaseApplication.instance, so the application must have been created before this
        // runs.
        PreferenceHelper preferences = PreferenceHelper.getInstance(MyBaseApplication.instance);
        preferences.putString("user_token", token);
        preferences.putInt("user_id", userId);
        preferences.putInt("user_type", playType);
        preferences.putString("user_nickname", nickName);
        preferences.putString("user_header_url", headerUrl);
        // Pushes are addressed to the user id.
        RongImHelper.bindPushAlias(userId);
    }

    /**
     * Forgets the user, the chat token and the push alias, and leaves the chat server.
     */
    public static void clearUserSession() {
        PreferenceHelper preferences = PreferenceHelper.getInstance(MyBaseApplication.instance);
        preferences.remove("user_token");
        preferences.remove("user_id");
        preferences.remove("user_type");
        preferences.remove("user_nickname");
        preferences.remove("user_header_url");
        // rong_token is removed here but never written by saveUserSession.
        preferences.remove("rong_token");
        RongImHelper.unbindPushAlias(MyBaseApplication.instance);
        RongImHelper.logout();
    }

    /**
     * Returns whether a user is logged in; when none is, opens the login screen.
     */
    public static boolean requireLogin(Context context) {
        // A token absent from the preferences falls back to the default and counts as logged out,
        // as does a stored empty one.
        String token = PreferenceHelper.getInstance(context).getString("user_token", "");
        if (TextUtils.isEmpty(token)) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }
}
