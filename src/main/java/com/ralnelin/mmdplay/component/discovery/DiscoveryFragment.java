/*
 * Drives the discovery tab. Each time the view resumes, it fetches the discovery summary, shown as
 * an avatar strip and a topic name, and the home message counts, which it broadcasts on the
 * default EventBus. The fragment is itself a subscriber to that event: it registers in
 * onViewCreated, unregisters in onDestroyView, and uses the event to toggle the discovery badge.
 * The entry views open the community, daily mission, topic list, rank and mall screens. The bell
 * opens messages or the login screen, depending on whether a token is stored.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.HomeMessageEvent;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.message.HomeMessageNumResult;
import com.ralnelin.mmdplay.model.beans.sns.DiscoveryResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.FlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscoveryFragment extends MyBaseFragment {
    @BindView(R.id.fl_images)
    FlowLayout flImages;
    @BindView(R.id.tv_root_4)
    TextView tv_root_4;
    @BindView(R.id.view_discovery_num)
    View view_discovery_num;

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_discovery;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void resumeView() {
        super.resumeView();
        // Both requests run on every resume, so returning from a child screen refreshes the
        // avatars, the topic name and the badge.
        HttpEngine.getSnsService().discovery().subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new MyObserver<DiscoveryResult>() {
            @Override
            protected void onSuccess200(DiscoveryResult result) {
                showDiscovery(result);
            }
        });

        HttpEngine.getMessageService().queryHomeMessageNum().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<HomeMessageNumResult>() {
            @Override
            protected void onSuccess200(HomeMessageNumResult result) {
                // This is posted on the main thread because of observeOn. onHomeMessageNumEvent
                // uses the default posting thread mode, so it runs on that same thread and may
                // update views.
                EventBus.getDefault().post(new HomeMessageEvent(result.data));
            }
        });

    }

    private void showDiscovery(DiscoveryResult result) {
        // A null or empty avatar list leaves the previous avatars in place; only a non-empty list
        // clears and replaces them. The topic name is set in every case.
        if (result.data.getUserSmallHeadImgUrls() != null && result.data
                .getUserSmallHeadImgUrls().size() > 0) {
            flImages.clearUrls();
            flImages.setUrls(result.data.getUserSmallHeadImgUrls());
        }
        tv_root_4.setText(result.data.getTopicName());
    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.iv_ring)
    public void onIvRingClicked() {
        // The token is read on every click, so signing in or out elsewhere takes effect at once. A
        // missing key yields the empty default.
        String userToken = PreferenceHelper.getInstance(MyBaseApplication.instance)
                .getString("user_token", "");
        // TextUtils.isEmpty is true for both null and "", so either one sends the user to login.
        if (TextUtils.isEmpty(userToken)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getContext(), MessageActivity.class));
        }
    }

    @OnClick(R.id.rl_root_1)
    public void onRlRoot1Clicked() {
        startActivity(new Intent(getContext(), CommunityActivity.class));
    }

    @OnClick(R.id.rl_root_2)
    public void onRlRoot2Clicked() {
    }

    @OnClick(R.id.rl_root_3)
    public void onRlRoot3Clicked() {
        startActivity(new Intent(getContext(), DailyMissionCompleteListActivity.class));
    }

    @OnClick(R.id.rl_root_4)
    public void onRlRoot4Clicked() {
        startActivity(new Intent(getContext(), SnsTopicListActivity.class));
    }

    @OnClick(R.id.rl_root_5)
    public void onRlRoot5Clicked() {
        startActivity(new Intent(getContext(), RankListActivity.class));
    }

    @OnClick(R.id.rl_root_6)
    public void onRlRoot6Clicked() {
        startActivity(new Intent(getContext(), MallCenterActivity.class));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids registering twice when the view is recreated, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view keeps events from reaching a fragment whose bound
        // views may already be cleared.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onHomeMessageNumEvent(HomeMessageEvent event) {
        // Only a value of exactly 1 shows the badge. Any other value hides it but keeps its layout
        // space.
        view_discovery_num.setVisibility(event.getData().getDiscoveryMessage() == 1 ? View.VISIBLE :
                View.INVISIBLE);
    }
}
