// Stand-in for the RongCloud IM SDK 2.x (io.rong.imkit.widget.provider.ImageMessageItemProvider): shows an ImageMessage.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView view = new ImageView(context);
        int size = Math.round(120 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        ImageView view = (ImageView) v;
        view.setBackgroundColor(message.getMessageDirection() == Message.MessageDirection.SEND
                ? TextMessageItemProvider.SENT_BUBBLE : TextMessageItemProvider.RECEIVED_BUBBLE);
        Glide.with(view.getContext()).load(content.getImageUri()).into(view);
    }

    @Override
    public Spannable getContentSummary(ImageMessage content) {
        return new SpannableString("[图片]");
    }

    /**
     * In this stub, tapping an image does nothing, unlike the RongCloud kit, which opens the
     * picture in a full-screen viewer.
     */
    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
    }
}
