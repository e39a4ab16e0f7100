/*
 * Draws contact-card messages in the RongCloud chat list. newView inflates the item layout and
 * caches its child views in a ViewHolder2 set as the view tag. bindView reads that tag back to
 * fill in the avatar, nickname and code, and picks the bubble by message direction. The summary
 * methods supply the conversation-list preview text. A click opens the carded user's detail page.
 * Each framework override casts the content to AddressMessage and delegates to a public helper.
 */
package com.ralnelin.mmdplay.utils.rongim;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * 名片消息 provider。
 */
@ProviderTag(messageContent = AddressMessage.class, showReadState = true)
public class AddressMessageProvider extends IContainerItemProvider.MessageProvider {
    /**
     * Holds the looked-up child views so that rebinding a recycled item skips findViewById.
     */
    private static class ViewHolder2 {
        RelativeLayout rootLayout;
        ImageView avatarView;
        TextView nicknameView;
        TextView userIdView;
    }

    @Override
    public void bindView(View v, int position, MessageContent mMessageContent, UIMessage message) {
        bindAddressView(v, position, (AddressMessage) mMessageContent, message);
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent messageContent) {
        return buildSummary(context, (AddressMessage) messageContent);
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return getDefaultSummary((AddressMessage) messageContent);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent mMessageContent, UIMessage message) {
        onAddressClick(view, position, (AddressMessage) mMessageContent, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.item_rong_address_message, null);
        ViewHolder2 holder = new ViewHolder2();

        holder.rootLayout = (RelativeLayout) result.findViewById(R.id.rl_root);
        holder.avatarView = (ImageView) result.findViewById(R.id.iv_header);
        holder.nicknameView = (TextView) result.findViewById(R.id.tv_nickname);
        holder.userIdView = (TextView) result.findViewById(R.id.tv_user_id);

        // bindAddressView casts this tag back, so it only works on views created by newView.
        result.setTag(holder);

        return result;
    }

    public void bindAddressView(View v, int position, AddressMessage content, UIMessage message) {
        ViewHolder2 holder = (ViewHolder2) v.getTag();

        // Sent cards use the right-hand background and received ones the left-hand bubble.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootLayout.setBackgroundResource(R.drawable.rc_ic_address_right_file);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornerTransformation(v.getContext(), 6));

        Glide.with(v.getContext()).load(content.getHeaderUrl()).apply(options).into(holder.avatarView);

        holder.nicknameView.setText(content.getNickName());
        // Shows the card's code, not its userId, with a label in front. For example, mmdCode
        // "1024" is shown as "ID: 1024".
        holder.userIdView.setText("ID: " + content.getMmdCode());
    }

    /**
     * The context-free summary overload gives no text.
     */
    public Spannable getDefaultSummary(AddressMessage content) {
        return null;
    }

    public Spannable buildSummary(Context context, AddressMessage content) {
        if (content == null) return null;

        // For example, nickname "Tom" becomes "[Tom的名片]". A null content yields a null summary.
        SpannableString spannableString = new SpannableString("[" + content.getNickName() + "的名片]");
        return spannableString;
    }

    public void onAddressClick(View view, int position, AddressMessage content, UIMessage message) {
        // userId is passed to Integer.parseInt, so it must be a decimal integer string, which is
        // the form AddressPlugin produces with String.valueOf. Empty ids are ignored.
        if(content!=null && !TextUtils.isEmpty(content.getUserId())){
            UserDetailActivity.start(view.getContext(),Integer.parseInt(content.getUserId()));
        }
    }
}
