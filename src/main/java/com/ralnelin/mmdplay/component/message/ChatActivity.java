package com.ralnelin.mmdplay.component.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ChatActivity extends MyBaseActivity {

    private Intent intent;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;

    @Override
    protected int getContentView() {
        return R.layout.activity_message_chat;
    }

    @Override
    protected void initTitle() {
        intent = getIntent();
        targetId = intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title");
        new TitleBar.Builder(this)
                .setTitle(title)
                .setRightIcon(R.drawable.icon_common_chat)
                .setRightClickListener(this::onAvatarClicked)
                .build();
    }

    final void onAvatarClicked(View view){
        UserDetailActivity.start(getContext(), Integer.parseInt(targetId));
    }

    @Override
    protected void initView() {
        //获得指定的 Conversation 类型。
        conversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase(Locale.ROOT));
        loadConversation(conversationType, targetId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    private void loadConversation(Conversation.ConversationType conversationType,String targetId){
        ConversationFragment fragment= (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();

        fragment.setUri(uri);
    }
}
