/*
 * Shows a startup advert image with a skip countdown, then moves on to MainActivity. initView
 * attaches the skip listener and sends message 0 to AdvertHandler, which drives the page. Message
 * 0 checks for the cached image, message 3 ticks the countdown once a second, and message 1 starts
 * MainActivity, clears pending messages and finishes. The parsed advert in startUpAd is shared
 * between the display step and onAdClick, which opens MainActivity plus a web page or a topic
 * detail depending on the link type.
 */
package com.ralnelin.mmdplay.component.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.discovery.SnsTopicDetailActivity;
import com.ralnelin.mmdplay.model.beans.user.StartUpAdResult;
import com.ralnelin.mmdplay.utils.JsonUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;

import java.io.File;

public class AdvertActivity extends MyBaseActivity {
    @BindView(R.id.iv_advert)
    ImageView ivAdvert;
    @BindView(R.id.tv_ad_time)
    TextView tvAdTime;
    /**
     * Seconds shown on the skip label. Each message 3 decrements it and nothing resets it, so the
     * countdown runs once per activity instance.
     */
    private int countdownSeconds = 3;

    @Override
    protected boolean hideScreen() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_ad;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        tvAdTime.setOnClickListener(new AdvertSkipClickListener(this));
        handler.sendEmptyMessage(0);
    }

    final void onSkipClick(View view) {
        // Skipping reuses message 1, whose removeCallbacksAndMessages(null) also cancels the
        // pending countdown ticks.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void destroyData() {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new AdvertHandler();

    @SuppressLint("HandlerLeak")
    final class AdvertHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 尝试显示广告图片
                    if (hasAdFile()) {
                        tvAdTime.setVisibility(View.VISIBLE);
                        tvAdTime.setText("跳过 " + countdownSeconds + "s");

                        // The image is loaded only when advert info is also stored. If the file
                        // exists but the info is empty, the countdown still runs, startUpAd stays
                        // null, and taps on the image do nothing.
                        String adContent = PreferenceHelper.getInstance(MyBaseApplication.instance).getString("key_advertisement_info", "");
                        if (!TextUtils.isEmpty(adContent)) {
                            File adFile = getAdFile();
                            // 显示广告
                            Glide.with(AdvertActivity.this).load(adFile).into(ivAdvert);

                            // 更新广告数据
                            startUpAd = JsonUtils.fromJson(adContent, StartUpAdResult.class);
                        }

                        ivAdvert.setOnClickListener(new AdvertAdClickListener(this));
                        // Sent without delay, so the first tick at once replaces "3s" with "2s".
                        // Further ticks show 1s and 0s a second apart, and message 1 follows one
                        // second after 0s.
                        handler.sendEmptyMessage(3);
                    } else {
                        // With no cached image, the page waits three seconds and then goes on;
                        // this branch never makes the skip label visible.
                        handler.sendEmptyMessageDelayed(1, 3000);
                    }
                    break;
                case 1:
                    startActivity(new Intent(AdvertActivity.this, MainActivity.class));
                    // Clearing all pending messages stops a delayed tick or a second message 1
                    // from starting MainActivity again after finish.
                    handler.removeCallbacksAndMessages(null);
                    finish();
                    break;
                case 3:
                    tvAdTime.setText("跳过 " + --countdownSeconds + "s");

                    if (countdownSeconds == 0) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        handler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
            }
        }

        final void onAdClick(View view) {
            // Taps do nothing unless a parsed advert with an image URL was loaded in message 0.
            if (startUpAd != null && startUpAd.data != null && startUpAd.data.getAdImgUrl() != null) {
                if (startUpAd.data.getLinkType() == 0 || startUpAd.data.getLinkType() == 1) {
                    handler.removeCallbacksAndMessages(null);

                    // MainActivity is placed first so it sits beneath the opened web page, and
                    // backing out of that page returns to the main screen.
                    Intent[] intents = new Intent[2];
                    intents[0] = new Intent(AdvertActivity.this.getContext(), MainActivity.class);
                    intents[1] = MyBaseWebActivity.createIntent(AdvertActivity.this.getContext(), startUpAd.data.getWebUrl(), "广告");
                    AdvertActivity.this.startActivities(intents);
                    AdvertActivity.this.finish();
                } else if (startUpAd.data.getLinkType() == 2) {
                    handler.removeCallbacksAndMessages(null);

                    Intent[] intents = new Intent[2];
                    intents[0] = new Intent(AdvertActivity.this.getContext(), MainActivity.class);
                    // Link type 2 opens a topic detail for the advert's object id instead of a web
                    // page, again stacked on MainActivity.
                    intents[1] = SnsTopicDetailActivity.createIntent(AdvertActivity.this.getContext(), startUpAd.data.getObjectId(), "");
                    AdvertActivity.this.startActivities(intents);
                    AdvertActivity.this.finish();
                } else if (startUpAd.data.getLinkType() != 3 && startUpAd.data.getLinkType() == 4) {
                    // 其他类型不跳转
                }
            }
        }
    }

    private StartUpAdResult startUpAd;

    private File getAdFile() {
        // The advert image is always read from flash.jpg in the app's external cache directory.
        return new File(getExternalCacheDir(), "flash.jpg");
    }

    private boolean hasAdFile() {
        File adFile = getAdFile();
        if (adFile != null && adFile.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
