/*
 * Hosts the app's four bottom tabs and the badges above them. Tab clicks go through selectTab,
 * which marks one tab selected and shows its fragment, creating it on first use; currentTab skips
 * reselecting the tab already shown. The message and publish entries first send users without a
 * stored token to the login screen. Server counts are fetched after every resume or push
 * notification, posted as a HomeMessageEvent that this class handles itself, and combined with the
 * IM unread count into one badge. At start the class also fetches the startup ad, caching its JSON
 * and its image file, and on login it fetches and stores the IM token before connecting.
 */
package com.ralnelin.mmdplay.component;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralnelin.base_core.basemvp.FragmentManagerHelper;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.HomeMessageEvent;
import com.ralnelin.mmdplay.event.LoginSuccessEvent;
import com.ralnelin.mmdplay.event.NotificationReceivedEvent;
import com.ralnelin.mmdplay.event.UnreadCountEvent;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.discovery.DiscoveryFragment;
import com.ralnelin.mmdplay.component.home.HomeFragment;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.component.message.MessageFragment;
import com.ralnelin.mmdplay.component.mine.MineFragment;
import com.ralnelin.mmdplay.component.publish.PublishActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.message.HomeMessageNumResult;
import com.ralnelin.mmdplay.model.beans.user.StartUpAdResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.LogUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.utils.rongim.RongImHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends MyBaseActivity implements EventSubscriber {
    /**
     * Swaps fragments into the fl_root container.
     */
    private FragmentManagerHelper fragmentHelper;
    /**
     * The four tab fragments start null, are created once on first selection, and are then reused.
     */
    private HomeFragment homeFragment;
    private DiscoveryFragment discoveryFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;

    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_discovery)
    TextView tvDiscovery;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.view_discovery_num)
    View view_discovery_num;
    @BindView(R.id.view_message_num)
    TextView view_message_num;

    /**
     * -1 matches no tab, so the first onHomeClick always selects home.
     */
    private int currentTab = -1;

    /**
     * Last count from UnreadCountEvent; it is added to systemMessageNum for the message badge.
     */
    private int unreadMessageNum;
    /**
     * Announcement plus system counts from the last HomeMessageEvent.
     */
    private int systemMessageNum;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
    }

    @Override
    protected void initData() {
        fragmentHelper = new FragmentManagerHelper(getSupportFragmentManager(), R.id.fl_root);

        loadStartUpAd();//启动广告
        RongImHelper.connect("");//融云连接

        // Posted rather than called directly, so home is selected on the main thread 50 ms later,
        // after initData returns.
        tvHome.postDelayed(this::onHomeClick, 50);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the counts on every resume and re-posts them as a HomeMessageEvent for
        // onHomeMessageNumEvent; only the success case is handled here.
        HttpEngine.getMessageService()
                .queryHomeMessageNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<HomeMessageNumResult>() {
                    @Override
                    protected void onSuccess200(HomeMessageNumResult result) {
                        EventBus.getDefault().post(new HomeMessageEvent(result.data));
                    }
                });
        //用JPush自身提供的clearAllNotifications()接口来清空Notif ication栏上通过JPush下发的notificat ion。
        JPushInterface.clearAllNotifications(getContext());

    }

    @Override
    protected void destroyData() {

    }

    @Subscribe
    public void onIUnReadMessageObserverEvent(UnreadCountEvent unreadMessageEvent) {
        unreadMessageNum = unreadMessageEvent.getCount();
        updateMessageBadge();
    }

    @Subscribe
    public void onHomeMessageNumEvent(HomeMessageEvent event) {
        // The discovery dot shows only when the flag is exactly 1; INVISIBLE keeps its layout
        // space.
        view_discovery_num.setVisibility(event.getData().getDiscoveryMessage() == 1 ? View.VISIBLE : View.INVISIBLE);
        // For example, 2 announcements and 3 system messages give 5; with 4 IM unread messages the
        // badge reads 9.
        systemMessageNum = event.getData().getAnnouncementNum() + event.getData().getSystemNum();
        updateMessageBadge();
    }

    @Subscribe
    public void onReceiverEvent(NotificationReceivedEvent event) {
        // Same request as in onResume, so a received notification refreshes the badges without
        // waiting for the next resume.
        HttpEngine.getMessageService()
                .queryHomeMessageNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<HomeMessageNumResult>() {
                    @Override
                    protected void onSuccess200(HomeMessageNumResult result) {
                        EventBus.getDefault().post(new HomeMessageEvent(result.data));
                    }
                });
    }

    private void updateMessageBadge() {
        int unreadCount = unreadMessageNum + systemMessageNum;
        String countStr = String.valueOf(unreadCount);
        // Above 99 the full number gets a "+" suffix, so 120 shows "120+"; a total of 0 hides the
        // badge.
        if (unreadCount > 99) {
            countStr += "+";
        }
        view_message_num.setText(countStr);
        view_message_num.setVisibility(unreadCount == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent successEvent) {
        // Each login fetches the IM token, stores it as "rong_token" and connects with it.
        HttpEngine.getConfigService().getRongCloudToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseResult<String>>() {
                    @Override
                    protected void onSuccess200(BaseResult<String> stringBaseResult) {
                        //获取token成功以后，连接
                        PreferenceHelper.getInstance(getContext()).putString("rong_token", stringBaseResult.data);
                        RongImHelper.connect(stringBaseResult.data);
                    }
                });
    }

    @OnClick(R.id.iv_publish)
    void onPublishClick() {
        // Publishing needs a non-empty stored "user_token"; without one, the login screen opens
        // instead.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            Intent intent = new Intent(getContext(), PublishActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_home)
    void onHomeClick() {
        // Clicking the tab already shown does nothing; the other tab handlers use the same guard.
        if (currentTab != 0) {
            selectTab(0);
            currentTab = 0;
        }
    }

    @OnClick(R.id.tv_discovery)
    void onDiscoveryClick() {
        if (currentTab != 1) {
            selectTab(1);
            currentTab = 1;
        }
    }

    @OnClick(R.id.tv_message)
    void onMessageClick() {
        // The message tab has the same login check; on the login path currentTab stays unchanged.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            if (currentTab != 2) {
                selectTab(2);
                currentTab = 2;
            }
        }
    }

    @OnClick(R.id.tv_mine)
    void onMineClick() {
        if (currentTab != 3) {
            selectTab(3);
            currentTab = 3;
        }
    }

    /**
     * TAB切换
     */
    public void selectTab(int tabIndex) {
        // Callers set currentTab after this call, so calling it directly leaves currentTab
        // unchanged. Each case marks exactly one of the four tab views selected, and an index
        // outside 0 to 3 changes nothing.
        switch (tabIndex) {
            case 0:
                tvHome.setSelected(true);
                tvDiscovery.setSelected(false);
                tvMessage.setSelected(false);
                tvMine.setSelected(false);
                if (homeFragment == null)
                    homeFragment = new HomeFragment();
                fragmentHelper.switchFragment(homeFragment);
                break;
            case 1:
                tvHome.setSelected(false);
                tvDiscovery.setSelected(true);
                tvMessage.setSelected(false);
                tvMine.setSelected(false);
                if (discoveryFragment == null)
                    discoveryFragment = new DiscoveryFragment();
                fragmentHelper.switchFragment(discoveryFragment);
                break;
            case 2:
                tvHome.setSelected(false);
                tvDiscovery.setSelected(false);
                tvMessage.setSelected(true);
                tvMine.setSelected(false);
                if (messageFragment == null)
                    messageFragment = new MessageFragment();
                fragmentHelper.switchFragment(messageFragment);
                break;
            case 3:
                tvHome.setSelected(false);
                tvDiscovery.setSelected(false);
                tvMessage.setSelected(false);
                tvMine.setSelected(true);
                if (mineFragment == null)
                    mineFragment = new MineFragment();
                fragmentHelper.switchFragment(mineFragment);
                break;
            default:
                break;
        }
    }

    /*************************************
     * 启动广告
     *****************************************/


    /**
     * 加载开屏广告
     */
    private void loadStartUpAd() {
        // Subscribes and observes on io, so the callbacks, including the preference writes, run
        // off the main thread, and errors are dropped. The image is downloaded only for code 200
        // with data and an image URL, while the info is saved for every result.
        HttpEngine.getUserService().queryStartUpAd()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        result -> {
                            //1.保存图片到本地
                            if (result.code == 200 && result.data != null && ((StartUpAdResult.StartUpAdData) result.data).getAdImgUrl() != null)
                                downloadFlashIfChanged(((StartUpAdResult.StartUpAdData) result.data).getAdImgUrl());
                            //2.保存信息到本体
                            saveAdvertisementInfo(result);
                        },
                        throwable -> {

                        }
                );
    }

    private void downloadFlashIfChanged(String flashUrl) {
        // Skips the download when the URL matches "key_flash_url", the URL of the last saved
        // image. That key is written only in saveFlashImage's onNext, so a failed download is
        // retried on the next launch.
        if (!TextUtils.isEmpty(flashUrl) && !flashUrl.equals(PreferenceHelper.getInstance(this).getString("key_flash_url", ""))) {
            saveFlashImage(flashUrl);
        }
    }


    private void saveAdvertisementInfo(StartUpAdResult flashUrl) {
        // Stores the whole result as JSON under "key_advertisement_info" when it has data;
        // otherwise the key is reset.
        if (flashUrl != null && flashUrl.data != null) {
            Gson gson = new Gson();
            PreferenceHelper.getInstance(MainActivity.this).putString("key_advertisement_info", gson.toJson(flashUrl));
        } else {
            PreferenceHelper.getInstance(MainActivity.this).putString("key_advertisement_info", "");
        }
    }

    /**
     * 保存启动广告到本地
     *
     * @param flashUrl
     */
    public void saveFlashImage(final String flashUrl) {
        if (!TextUtils.isEmpty(flashUrl)) {
            // Same pipeline as the image viewer's save: the blocking Glide download runs on io at
            // original size, the copy also runs on io, and only the result is delivered on the
            // main thread.
            Observable.create(emitter -> emitter.onNext(flashUrl))
                    .map(url -> {
                        //这里是耗时操作，一定要放到子线程中来执行
                        return (File) Glide.with(getContext())
                                .load(flashUrl)
                                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .get();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(file -> {
                        //这里统一traget为jpg类型，实际应用中要根据url的类型去识别是那种文件的类型
                        File targetFile = new File(this.getExternalCacheDir(), "flash.jpg");
                        copyFile(file, targetFile);
                        return true;
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // Recorded only after the copy succeeds; downloadFlashIfChanged compares
                    // against this value.
                    PreferenceHelper.getInstance(getContext()).putString("key_flash_url", flashUrl);
                    LogUtils.error("saveMeizi", "success");
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are only logged, leaving "key_flash_url" as it was.
                    LogUtils.error("saveMeizi", e.toString());
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    //将Glide下载的缓存文件复制到指定位置
    private static void copyFile(File src, File target) throws IOException {
        // Channels close in finally even when the transfer fails, and the IOException reaches the
        // Rx onError. Unlike the image viewer's copy, no media scan follows.
        FileChannel inStream = null, outStream = null;
        try {
            inStream = new FileInputStream(src).getChannel();
            outStream = new FileOutputStream(target).getChannel();
            outStream.transferFrom(inStream, 0, inStream.size());
        } finally {
            if (inStream != null) {
                inStream.close();
            }
            if (outStream != null) {
                outStream.close();
            }
        }
    }
}
