/*
 * Reuses RongCloud's stock image plugin unchanged and only swaps its toolbar icon for the app's
 * own chat-image drawable.
 */
package com.ralnelin.mmdplay.utils.rongim;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ralnelin.mmdplay.R;

import io.rong.imkit.plugin.ImagePlugin;

public class ChatImagePlugin extends ImagePlugin {
    public ChatImagePlugin() {
        super();
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_message_chat_image);
    }
}
