/*
 * Shows an invite card with the inviter's avatar, a colored invitation line and their mmd id, all
 * taken from extras set by start. Tapping the id copies it to the clipboard, and the title bar's
 * right text opens InviteRecordListActivity. mmdId is kept in a field because the copy happens
 * after initView has run.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

/**
 * Description:邀请好友
 */

public class InviteFriendsActivity extends MyBaseActivity {

    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    private String mmdId;

    /**
     * Launched with plain startActivity; nothing is returned to the caller.
     */
    public static void start(Context context, String headUrl, String name, String mmdId) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        intent.putExtra("extra_head_url", headUrl);
        intent.putExtra("extra_user_name", name);
        intent.putExtra("extra_mmd_id", mmdId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_invite_friends;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(this::onBackClick)
                .setTitle("邀请好友")
                .setRightText("邀请记录")
                .setRightClickListener(this::onRecordClick)
                .build();
    }

    final void onBackClick(View v) {
        finish();
    }

    final void onRecordClick(View v) {
        startActivity(new Intent(this, InviteRecordListActivity.class));
    }

    @Override
    protected void initView() {
        String headUrl = getIntent().getStringExtra("extra_head_url");
        String name = getIntent().getStringExtra("extra_user_name");
        mmdId = getIntent().getStringExtra("extra_mmd_id");
        Glide.with(this).load(headUrl).into(ivHeader);
        // Two font runs go into one Spanned: the name in #7459ff and the fixed invitation phrase
        // in #7a8494. The name is concatenated into the markup as is, so a missing name shows as
        // the text null.
        Spanned user = Html.fromHtml("<font color='#7459ff'>" + name + "</font>" + "<font color='#7a8494'>邀请你加入萌萌哒</font>");
        tvUser.setText(user);
        tvUserId.setText(mmdId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    /**
     * Puts mmdId on the primary clip as plain text, replacing whatever was there, then confirms
     * with a toast.
     */
    @OnClick(R.id.tv_user_id)
    void onUserIdClick() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("copy from mmd", mmdId);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        showToast("复制成功");
    }
}
