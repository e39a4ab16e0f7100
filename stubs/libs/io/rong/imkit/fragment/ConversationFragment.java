// Stand-in for the RongCloud IM SDK 2.x (io.rong.imkit.fragment.ConversationFragment): the screen of one conversation,
// declared in a layout (<fragment class="io.rong.imkit.fragment.ConversationFragment" .../>) and pointed at a
// conversation with setUri(rong://<package>/conversation/<type>?targetId=..).
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment implements RongIM.OnConversationChangedListener {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ScrollView scrollView;
    private LinearLayout messageList;
    private RongExtension extension;

    /** Picks the conversation: the last path segment is the type, the targetId query parameter the target. */
    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        if (extension != null) {
            extension.loadPlugins();
            showMessages();
        }
        if (isResumed()) {
            markViewing();
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEBEBEB);
        scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(this);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RongIM.getInstance().addOnConversationChangedListener(this);
        extension.loadPlugins();
        showMessages();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        markViewing();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().setViewingConversation(null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().removeOnConversationChangedListener(this);
        extension = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (extension == null || !extension.onActivityPluginResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConversationChanged(Conversation.ConversationType type, String targetId) {
        if (type == null || (type == conversationType && targetId.equals(this.targetId))) {
            showMessages();
            if (isResumed()) {
                RongIM.getInstance().clearMessagesUnreadStatus(conversationType, this.targetId);
            }
        }
    }

    private void markViewing() {
        if (conversationType != null) {
            RongIM.getInstance().setViewingConversation(conversationType, targetId);
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
    }

    /** Rebuilds the message list: each message through the provider registered for its content class. */
    @SuppressWarnings("unchecked")
    private void showMessages() {
        if (messageList == null) {
            return;
        }
        messageList.removeAllViews();
        if (conversationType == null) {
            return;
        }
        Context context = getActivity();
        int margin = Math.round(8 * context.getResources().getDisplayMetrics().density);
        List<Message> messages = RongIM.getInstance().getMessages(conversationType, targetId);
        for (int i = 0; i < messages.size(); i++) {
            final int position = i;
            final Message message = messages.get(i);
            final UIMessage uiMessage = UIMessage.obtain(message);
            final IContainerItemProvider.MessageProvider provider =
                    RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            FrameLayout row = new FrameLayout(context);
            final View itemView;
            if (provider != null) {
                itemView = provider.newView(context, row);
                provider.bindView(itemView, position, message.getContent(), uiMessage);
                row.setOnClickListener(v -> provider.onItemClick(itemView, position, message.getContent(), uiMessage));
            } else {
                TextView unknown = new TextView(context);
                MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
                unknown.setText(tag != null ? tag.value() : message.getContent().getClass().getSimpleName());
                itemView = unknown;
            }
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(
                    params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT,
                    sent ? Gravity.END : Gravity.START);
            row.addView(itemView, rowParams);
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listParams.setMargins(margin, margin, margin, 0);
            messageList.addView(row, listParams);
        }
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }
}
