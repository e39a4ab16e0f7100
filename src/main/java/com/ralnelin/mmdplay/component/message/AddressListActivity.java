package com.ralnelin.mmdplay.component.message;

import android.content.Intent;

import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

public class AddressListActivity extends MyBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_message_address_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("通讯录").build();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.rl_follow)
    public void onRlFollowClicked() {
        startActivity(new Intent(getContext(),AddressFollowListActivity.class));
    }

    @OnClick(R.id.rl_like)
    public void onRlLikeClicked() {
        startActivity(new Intent(getContext(),AddressFansListActivity.class));
    }
}
