/*
 * Builds the discovery message hub: a title, four rows that each open MessageListActivity with a
 * type number, and unread counts. The counts are fetched from the message service on every resume
 * and each is shown in its row's badge.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.view.View;
import android.widget.TextView;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.message.DiscoveryMessageNumResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Hub of the discovery messages opened from the bell: likes, comments, new follows and
 * mentions, each row with its unread count. A row opens MessageListActivity with its message
 * type (0 to 3).
 */
public class MessageActivity extends MyBaseActivity {

    private TextView tvLikeNum;
    private TextView tvCommentNum;
    private TextView tvFollowNum;
    private TextView tvMentionNum;

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_message;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("消息").build();
    }

    @Override
    protected void initView() {
        tvLikeNum = findViewById(R.id.tv_like_num);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        tvFollowNum = findViewById(R.id.tv_follow_num);
        tvMentionNum = findViewById(R.id.tv_mention_num);
        // Type numbers by row: like 0, comment 1, follow 2, mention 3.
        findViewById(R.id.rl_like).setOnClickListener(view -> MessageListActivity.start(getContext(), 0));
        findViewById(R.id.rl_comment).setOnClickListener(view -> MessageListActivity.start(getContext(), 1));
        findViewById(R.id.rl_follow).setOnClickListener(view -> MessageListActivity.start(getContext(), 2));
        findViewById(R.id.rl_mention).setOnClickListener(view -> MessageListActivity.start(getContext(), 3));
    }

    /**
     * Left empty because onResume, which follows onCreate, also does the first load.
     */
    @Override
    protected void initData() {
    }

    /**
     * The counts are loaded on every resume: opening a list marks its messages read, so coming
     * back shows the new counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // where the text views may be changed.
        HttpEngine.getMessageService().queryDiscoveryMessageNum().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<DiscoveryMessageNumResult>() {
            @Override
            protected void onSuccess200(DiscoveryMessageNumResult result) {
                showNum(tvLikeNum, result.data.getLikeNum());
                showNum(tvCommentNum, result.data.getCommentNum());
                showNum(tvFollowNum, result.data.getFollowNum());
                showNum(tvMentionNum, result.data.getMentionedNum());
            }
        });
    }

    private void showNum(TextView textView, int num) {
        // INVISIBLE rather than GONE keeps the badge's space so the row doesn't shift: 0 hides the
        // badge, 3 shows "3".
        textView.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
        textView.setText(String.valueOf(num));
    }

    @Override
    protected void destroyData() {

    }
}
