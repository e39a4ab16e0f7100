// Stand-in for the RongCloud IM SDK 2.x (io.rong.imkit.model.UIConversation): a conversation as shown in a list.
package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri iconUrl;
    private Spannable content;
    private long time;
    private int unreadCount;

    /**
     * Title and icon come from the cached UserInfo of the target (the target id when none is
     * cached), the content from the provider of the latest message.
     */
    @SuppressWarnings("unchecked")
    public static UIConversation obtain(Context context, Conversation conversation, boolean gatherState) {
        // gatherState is ignored here, whereas in the SDK it makes one entry stand for all
        // conversations of the type. The SDK also titles a group from its group info rather than
        // from a user's info.
        UIConversation result = new UIConversation();
        result.conversationType = conversation.getConversationType();
        result.targetId = conversation.getTargetId();
        UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        result.title = userInfo != null && userInfo.getName() != null ? userInfo.getName() : conversation.getTargetId();
        result.iconUrl = userInfo == null ? null : userInfo.getPortraitUri();
        MessageContent latest = conversation.getLatestMessage();
        Spannable summary = null;
        if (latest != null) {
            IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(latest.getClass());
            if (provider != null) {
                summary = provider.getContentSummary(context, latest);
            }
        }
        result.content = summary != null ? summary : new SpannableString("");
        result.time = conversation.getSentTime();
        result.unreadCount = conversation.getUnreadMessageCount();
        return result;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return time;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }
}
