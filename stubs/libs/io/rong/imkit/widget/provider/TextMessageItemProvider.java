// Stand-in for the RongCloud IM SDK 2.x (io.rong.imkit.widget.provider.TextMessageItemProvider): shows a TextMessage.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    static final int SENT_BUBBLE = 0xFFB2E281;
    static final int RECEIVED_BUBBLE = Color.WHITE;

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        int padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.BLACK);
        view.setTextSize(16);
        return view;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        TextView view = (TextView) v;
        // Plain text here, while the SDK's provider also renders emoji and turns links into
        // clickable spans.
        view.setText(content.getContent());
        view.setBackgroundColor(message.getMessageDirection() == Message.MessageDirection.SEND ? SENT_BUBBLE : RECEIVED_BUBBLE);
    }

    @Override
    public Spannable getContentSummary(TextMessage content) {
        return content == null || content.getContent() == null ? null : new SpannableString(content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
