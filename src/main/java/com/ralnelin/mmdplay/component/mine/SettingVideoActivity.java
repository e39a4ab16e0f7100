/*
 * Playback settings screen that only supplies its layout resource and a title bar with a fixed
 * title; its view, data and teardown hooks do nothing.
 */
package com.ralnelin.mmdplay.component.mine;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

public class SettingVideoActivity extends MyBaseActivity {


    @Override
    protected int getContentView() {
        return R.layout.activity_mine_setting_video;
    }

    @Override
    protected void initTitle() {
        // Only the title is set on the builder; no left or right actions are configured.
        new TitleBar.Builder(this)
                .setTitle("播放设置")
                .build();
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
}
