/*
 * Chat extension button that shares a contact card into the current conversation. onClick records
 * the conversation's target id and type, opens AddressFollowListActivity for a result with request
 * code 1, and collapses the extension panel. When that activity returns OK with an AddressInfo
 * extra, onActivityResult turns it into an AddressMessage and sends it to the recorded target. The
 * send therefore depends on onClick having run first on the same instance.
 */
package com.ralnelin.mmdplay.utils.rongim;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.component.message.AddressFollowListActivity;
import com.ralnelin.mmdplay.utils.LogUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * RongCloud名片分享plugin
 */
public class AddressPlugin implements IPluginModule {
    /**
     * Set in onClick and read in onActivityResult, so they hold the conversation that was open
     * when the picker was launched.
     */
    private String targetId;
    private Conversation.ConversationType conversationType;
    private Context context;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_message_chat_address);
    }

    @Override
    public String obtainTitle(Context context) {
        return "名片";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        context = fragment.getActivity();
        conversationType = rongExtension.getConversationType();
        targetId = rongExtension.getTargetId();

        Intent intent = new Intent(fragment.getActivity(), AddressFollowListActivity.class);
        intent.putExtra("extra_from_chat", true);
        // Passing this plugin routes the result back to its onActivityResult. Request code 1 must
        // match the check there.
        rongExtension.startActivityForPluginResult(intent, 1, this);

        rongExtension.collapseExtension();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // -1 is Activity.RESULT_OK. Cancelled picks and other request codes send nothing.
        if (requestCode == 1 && resultCode == -1) {
            // If the extra is missing, nothing is sent.
            AddressInfo addressInfo = data.getParcelableExtra("extra_address_info");

            if (addressInfo != null) {
                // The int fields become strings for the message. For example, userId 42 becomes
                // "42", which AddressMessageProvider later parses back to open the user page.
                AddressMessage commandMessage = AddressMessage.obtain(String.valueOf(addressInfo.getUserId()),
                        addressInfo.getNickName(), addressInfo.getHeaderUrl(), String.valueOf(addressInfo.getMmdCode()));
                // The second argument is the push notification text, and no push data is attached.
                // Only the error callback does anything.
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, commandMessage),
                        "收到一个名片", null, new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int i) {

                    }

                    @Override
                    public void onCanceled(Message message) {

                    }

                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        LogUtils.debug("AddressPlugin", errorCode.getMessage());
                    }
                });
            }
        }
    }
}
