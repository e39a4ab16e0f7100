// Stand-in for the RongCloud IM SDK 2.x (io.rong.imkit.RongExtension): the input bar of a conversation with its plugins.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * A text box with a send button that sends a TextMessage, a "+" button that opens the plugin
 * row, and the plugin row: one entry per plugin of the registered extension modules.
 */
public class RongExtension extends LinearLayout {
    private final ConversationFragment fragment;
    private final EditText inputView;
    private final LinearLayout pluginBar;
    private final List<IPluginModule> plugins = new ArrayList<>();

    public RongExtension(ConversationFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF7F7F7);
        pluginBar = new LinearLayout(context);
        pluginBar.setOrientation(HORIZONTAL);
        int padding = Math.round(8 * density);
        pluginBar.setPadding(padding, padding, padding, padding);
        pluginBar.setVisibility(GONE);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputView = new EditText(context);
        inputRow.addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button moreButton = new Button(context);
        moreButton.setText("+");
        moreButton.setOnClickListener(v -> pluginBar.setVisibility(pluginBar.getVisibility() == VISIBLE ? GONE : VISIBLE));
        inputRow.addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> sendText());
        inputRow.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(pluginBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Conversation.ConversationType getConversationType() {
        return fragment.getConversationType();
    }

    public String getTargetId() {
        return fragment.getTargetId();
    }

    /**
     * Starts the activity from the conversation fragment; its result goes to
     * plugin.onActivityResult with this requestCode (0..255).
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        if ((requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("requestCode must be in 0..255");
        }
        int index = plugins.indexOf(plugin);
        if (index < 0) {
            throw new IllegalArgumentException("plugin is not in this extension");
        }
        fragment.startActivityForResult(intent, ((index + 1) << 8) | requestCode);
    }

    /** Routes a result started by startActivityForPluginResult; false when it was not one. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= plugins.size()) {
            return false;
        }
        plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }

    public void collapseExtension() {
        pluginBar.setVisibility(GONE);
    }

    /** Fills the plugin row for the fragment's conversation from the registered extension modules. */
    public void loadPlugins() {
        plugins.clear();
        pluginBar.removeAllViews();
        if (getConversationType() == null) {
            return;
        }
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modulePlugins = module.getPluginModules(getConversationType());
            if (modulePlugins != null) {
                plugins.addAll(modulePlugins);
            }
        }
        Context context = getContext();
        int iconSize = Math.round(48 * context.getResources().getDisplayMetrics().density);
        for (IPluginModule plugin : plugins) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(plugin.obtainDrawable(context));
            item.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(context);
            title.setText(plugin.obtainTitle(context));
            title.setTextColor(Color.DKGRAY);
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            item.setOnClickListener(v -> plugin.onClick(fragment, this));
            pluginBar.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void sendText() {
        String text = inputView.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || getConversationType() == null
                || RongIM.getInstance().getCurrentConnectionStatus() != ConnectionStatus.CONNECTED) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(getTargetId(), getConversationType(), TextMessage.obtain(text)),
                null, null, null);
        inputView.setText("");
    }
}
