// Stand-in for the RongCloud IM SDK 2.x (io.rong.imkit.RongIM): an in-process IM kit. Connection, conversations,
// messages, unread counts and the user info cache live in memory; there is no server, so sending succeeds locally
// and received messages arrive through receiveMessage(...), which the IM service would call.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    /** Told when the messages of a conversation change; used by the kit's ConversationFragment. */
    public interface OnConversationChangedListener {
        void onConversationChanged(Conversation.ConversationType type, String targetId);
    }

    /** Conversations (newest first) and their messages, of one user. */
    private static class Store {
        final List<Conversation> conversations = new ArrayList<>();
        final Map<String, List<Message>> messages = new HashMap<>();
    }

    private Context context;
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final List<OnConversationChangedListener> conversationListeners = new ArrayList<>();
    private RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private String viewingKey;

    private RongIM() {
        addMessageType(TextMessage.class);
        addMessageType(ImageMessage.class);
        addMessageTemplate(new TextMessageItemProvider());
        addMessageTemplate(new ImageMessageItemProvider());
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Must be called once (from Application.onCreate) before connect. */
    public static void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext();
        // A process that starts again has no conversation on screen.
        INSTANCE.viewingKey = null;
    }

    /** Registers a content class so that received payloads of its @MessageTag type can be decoded. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        INSTANCE.addMessageType(type);
    }

    /** Registers the provider that shows the content class named by its @ProviderTag. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        INSTANCE.addMessageTemplate(provider);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        INSTANCE.receiveMessageListener = listener;
    }

    /**
     * Connects with a token from the app server. The user id is the part of the token before its
     * first ':' (the whole token when there is none).
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIM im = INSTANCE;
        if (im.context == null) {
            if (callback != null) {
                callback.onError(RongIMClient.ErrorCode.NOT_INITIALIZED);
            }
            return;
        }
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        int colon = token.indexOf(':');
        im.currentUserId = colon > 0 ? token.substring(0, colon) : token;
        im.status = ConnectionStatus.CONNECTED;
        if (callback != null) {
            callback.onSuccess(im.currentUserId);
        }
        im.notifyUnreadObservers();
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Disconnects and empties the conversation list of the user who was connected. */
    public void logout() {
        if (currentUserId != null) {
            stores.remove(currentUserId);
        }
        currentUserId = null;
        status = ConnectionStatus.DISCONNECTED;
        notifyUnreadObservers();
        for (OnConversationChangedListener listener : new ArrayList<>(conversationListeners)) {
            listener.onConversationChanged(null, null);
        }
    }

    /** Opens the conversation screen: an ACTION_VIEW of rong://<package>/conversation/private?targetId=..&title=.. */
    public void startPrivateChat(Context context, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException("context and targetId are required");
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public UserInfo getUserInfo(String userId) {
        return userInfoCache.get(userId);
    }

    /** The observer is told the current total at once and again whenever it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        if (observer == null) {
            return;
        }
        unreadObservers.put(observer, types);
        observer.onCountChanged(getUnreadCount(types));
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        Store store = currentStore();
        if (store == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onSuccess(new ArrayList<>(store.conversations));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        Store store = currentStore();
        if (store == null) {
            if (callback != null) {
                callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        Conversation conversation = findConversation(store, type, targetId);
        if (conversation != null) {
            store.conversations.remove(conversation);
            store.messages.remove(key(type, targetId));
            notifyUnreadObservers();
            notifyConversationChanged(type, targetId);
        }
        if (callback != null) {
            callback.onSuccess(conversation != null);
        }
    }

    /**
     * Keeps the message in its conversation (when its @MessageTag is persisted) and reports it
     * attached and sent.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMediaMessageCallback callback) {
        if (message == null || message.getContent() == null || message.getConversationType() == null
                || TextUtils.isEmpty(message.getTargetId())) {
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        Store store = currentStore();
        if (store == null) {
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        int flag = flagOf(message.getContent().getClass());
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            append(store, message, false);
        }
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
        notifyConversationChanged(message.getConversationType(), message.getTargetId());
    }

    /**
     * A message arrives for the connected user: the payload is decoded with the content class
     * registered for objectName (its @MessageTag value), kept in the conversation, counted as
     * unread unless that conversation is on screen, and handed to the receive listener.
     *
     * @return the received message, or null when not connected or the type is not registered
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                  String objectName, byte[] content) {
        Store store = currentStore();
        Class<? extends MessageContent> contentType = messageTypes.get(objectName);
        if (store == null || contentType == null || type == null || TextUtils.isEmpty(targetId)) {
            return null;
        }
        MessageContent decoded;
        try {
            decoded = contentType.getConstructor(byte[].class).newInstance((Object) content);
        } catch (Exception e) {
            return null;
        }
        Message message = Message.obtain(targetId, type, decoded);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setSentTime(System.currentTimeMillis());
        int flag = flagOf(contentType);
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            boolean counted = (flag & MessageTag.ISCOUNTED) != 0 && !key(type, targetId).equals(viewingKey);
            append(store, message, counted);
            if (counted) {
                notifyUnreadObservers();
            }
        }
        notifyConversationChanged(type, targetId);
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
        return message;
    }

    /** The kept messages of a conversation, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        Store store = currentStore();
        List<Message> messages = store == null ? null : store.messages.get(key(type, targetId));
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Store store = currentStore();
        Conversation conversation = store == null ? null : findConversation(store, type, targetId);
        if (conversation != null && conversation.getUnreadMessageCount() != 0) {
            conversation.setUnreadMessageCount(0);
            notifyUnreadObservers();
        }
    }

    /** The conversation on screen (null type when none); its received messages are not counted as unread. */
    public void setViewingConversation(Conversation.ConversationType type, String targetId) {
        viewingKey = type == null ? null : key(type, targetId);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            IContainerItemProvider.MessageProvider provider = templates.get(c);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    public void addOnConversationChangedListener(OnConversationChangedListener listener) {
        if (!conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeOnConversationChangedListener(OnConversationChangedListener listener) {
        conversationListeners.remove(listener);
    }

    private void addMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        try {
            type.getConstructor(byte[].class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no (byte[]) constructor");
        }
        messageTypes.put(tag.value(), type);
    }

    private void addMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        templates.put(tag.messageContent(), provider);
    }

    private static int flagOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISPERSISTED : tag.flag();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private Store currentStore() {
        if (status != ConnectionStatus.CONNECTED || currentUserId == null) {
            return null;
        }
        Store store = stores.get(currentUserId);
        if (store == null) {
            store = new Store();
            stores.put(currentUserId, store);
        }
        return store;
    }

    private static Conversation findConversation(Store store, Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : store.conversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    /** Adds the message to its conversation, which moves to the top of the list. */
    private static void append(Store store, Message message, boolean counted) {
        Conversation.ConversationType type = message.getConversationType();
        String targetId = message.getTargetId();
        Conversation conversation = findConversation(store, type, targetId);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
        } else {
            store.conversations.remove(conversation);
        }
        store.conversations.add(0, conversation);
        conversation.setLatestMessage(message.getContent());
        conversation.setSentTime(message.getSentTime());
        if (counted) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        String key = key(type, targetId);
        List<Message> messages = store.messages.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            store.messages.put(key, messages);
        }
        messages.add(message);
    }

    private int getUnreadCount(Conversation.ConversationType[] types) {
        Store store = currentStore();
        if (store == null) {
            return 0;
        }
        List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
        int count = 0;
        for (Conversation conversation : store.conversations) {
            if (wanted == null || wanted.contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    private void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry
                : new ArrayList<>(unreadObservers.entrySet())) {
            entry.getKey().onCountChanged(getUnreadCount(entry.getValue()));
        }
    }

    private void notifyConversationChanged(Conversation.ConversationType type, String targetId) {
        for (OnConversationChangedListener listener : new ArrayList<>(conversationListeners)) {
            listener.onConversationChanged(type, targetId);
        }
    }
}
