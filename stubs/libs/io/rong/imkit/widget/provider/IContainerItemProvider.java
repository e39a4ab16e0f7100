// Stand-in for the RongCloud IM SDK 2.x (io.rong.imkit.widget.provider.IContainerItemProvider): item views of a conversation.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    View newView(Context context, ViewGroup group);

    /**
     * Shows one content class (named by the subclass's @ProviderTag) in the conversation and in
     * the conversation list. Registered with RongIM.registerMessageTemplate.
     */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

        public abstract void bindView(View v, int position, T content, UIMessage message);

        /** Summary for the conversation list. */
        public abstract Spannable getContentSummary(T content);

        public Spannable getContentSummary(Context context, T content) {
            return getContentSummary(content);
        }

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
