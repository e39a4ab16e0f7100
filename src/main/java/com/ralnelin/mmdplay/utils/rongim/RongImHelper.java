/*
 * Static helpers for the RongCloud IM session and JPush aliases. connect falls back to a stored
 * token. After a successful connection it registers an observer that re-posts each unread-count
 * change across five conversation types as an UnreadCountEvent on the default EventBus.
 * refreshUserInfo updates Rong's user cache and then posts UserInfoUpdateEvent. The alias helpers
 * bind or remove a push alias that is the user id as text, always with sequence number 0.
 */
package com.ralnelin.mmdplay.utils.rongim;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.event.UnreadCountEvent;
import com.ralnelin.mmdplay.event.UserInfoUpdateEvent;
import com.ralnelin.mmdplay.utils.LogUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * RongCloud 工具类
 */

public class RongImHelper {

    /**
     * 连接融云服务器，连接成功后监听未读消息数的变化。
     *
     * @param token 用户身份令牌（Token），为空时使用本地保存的token。
     */
    public static void connect(String token) {

        // 传进来的token为空时使用数据存储的token
        if (TextUtils.isEmpty(token)) {
            // Read from preferences under "rong_token". When both tokens are empty, the check
            // below skips the connection entirely and no callback runs.
            token = PreferenceHelper.getInstance(MyBaseApplication.instance).getString("rong_token","");
        }

        if (!TextUtils.isEmpty(token)) {

            // Success, bad token and error only reach the log, apart from the observer
            // registration on success.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误。
                 */
                @Override
                public void onTokenIncorrect() {
                    LogUtils.debug("RongIMUtil", "onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    // onConnected is a plain helper method on this anonymous callback, not a
                    // framework override.
                    onConnected(userid);
                }

                /**
                 * 连接融云成功
                 */
                public void onConnected(String userid) {
                    LogUtils.debug("RongIMUtil", userid);
                    // Only these five types feed the count, so unread messages of any other
                    // conversation type don't change it.
                    Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{
                            Conversation.ConversationType.PRIVATE,
                            Conversation.ConversationType.GROUP,
                            Conversation.ConversationType.SYSTEM,
                            Conversation.ConversationType.PUBLIC_SERVICE,
                            Conversation.ConversationType.APP_PUBLIC_SERVICE
                    };
                    RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
                        @Override
                        public void onCountChanged(int i) {
                            // i is the combined unread total over the listed types. Subscribers
                            // receive it wrapped in UnreadCountEvent.
                            EventBus.getDefault().post(new UnreadCountEvent(i));
                        }
                    },conversationTypes);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.debug("RongIMUtil", errorCode.getMessage());
                }
            });

        }
    }

    /**
     * RongIM实例存在时打开私聊界面
     *
     * @param context                  应用上下文。
     * @param targetUserId             要与之聊天的用户 Id。
     * @param title                    聊天的标题。
     */
    public static void startPrivateChat(Context context, String targetUserId, String title) {
        // Does nothing when no RongIM instance is available.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(context, targetUserId, title);
        }
    }

    /**
     * 更新用户属性缓存并通知用户信息已更新
     *
     * @param id       用户id
     * @param nickName 用户名
     * @param path    头像地址
     */
    public static void refreshUserInfo(int id, String nickName, String path) {
        // The int id is turned into a string to serve as the Rong user id, and the avatar path is
        // parsed into a Uri.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(id), nickName, Uri.parse(path)));
        // Posted after the cache refresh call, so listeners are told once the new name and avatar
        // have been handed to Rong.
        EventBus.getDefault().post(new UserInfoUpdateEvent());
    }

    /**
     * 退出和融云的登陆
     */
    public static void logout() {
        RongIM.getInstance().logout();
    }

    /**
     * 从SP中获取用户Id值 绑定别名
     */
    public static void bindPushAliasFromPrefs(Context context) {
        // 0 is the default when no user id is stored, and in that case no alias is bound.
        int user_id = PreferenceHelper.getInstance(context).getInt("user_id", 0);
        if (user_id != 0) {
            // The alias is the user id as text, for example 42 becomes "42". 0 is the JPush
            // request sequence number.
            JPushInterface.setAlias(context, 0, String.valueOf(user_id));
        }
    }

    /**
     * 以用户id绑定推送别名
     */
    public static void bindPushAlias(int user_id) {
        // Same binding as bindPushAliasFromPrefs, but it takes the id directly and uses the
        // application instance as context.
        JPushInterface.setAlias(MyBaseApplication.instance, 0, String.valueOf(user_id));
    }

    /**
     * 取消设置别名
     */
    public static void unbindPushAlias(Context context) {
        // Removes the alias set by the bind methods, again with sequence number 0.
        JPushInterface.deleteAlias(context, 0);
    }
}
