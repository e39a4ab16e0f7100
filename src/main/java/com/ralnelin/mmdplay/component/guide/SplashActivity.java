/*
 * Waits half a second on the splash layout, then routes once to the guide, the advert page or
 * MainActivity and finishes. The choice depends on two preferences: is_show_guide, which
 * GuideActivity sets, and key_advertisement_info.
 */
package com.ralnelin.mmdplay.component.guide;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.utils.PreferenceHelper;

public class SplashActivity extends MyBaseActivity {
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @Override
    protected boolean hideScreen() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_splash;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        rlRoot.postDelayed(() -> {
            boolean isFirstLogin = PreferenceHelper.getInstance(MyBaseApplication.instance).getBoolean("is_show_guide", false);
            String adContent = PreferenceHelper.getInstance(MyBaseApplication.instance).getString("key_advertisement_info", "");
            // The guide takes priority, so the advert page never opens until the flag is true.
            // Only non-empty advert info is checked here, not the image file; AdvertActivity
            // itself waits three seconds when that file is missing.
            if (!isFirstLogin) {
                // 开启启动引导页
                startActivity(new Intent(getContext(), GuideActivity.class));
            } else if (!TextUtils.isEmpty(adContent)) {
                // 启动广告展示页
                startActivity(new Intent(getContext(), AdvertActivity.class));
            } else {
                // 已经看过引导页并且没有广告，直接进入主页
                startActivity(new Intent(getContext(), MainActivity.class));
            }

            // Finishing after each choice keeps the splash out of the back stack.
            finish();
        }, 500);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }
}
