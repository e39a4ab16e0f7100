/*
 * Shows two switch icons for a user's message settings, community push and stealth, starting from
 * a UserConfBean passed as a Serializable extra. Each switch keeps its current value in an int
 * field. A tap sends an UpdateUserConfBean with only the opposite value set. When the request
 * succeeds the field is flipped and both icons are redrawn from the fields, so an icon changes
 * only after a successful response, not on the tap itself.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.login.UserConfBean;
import com.ralnelin.mmdplay.model.beans.user.UpdateUserConfBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * description : 消息设置
 */
public class SettingMessageActivity extends MyBaseActivity {

    @BindView(R.id.iv_community_status)
    ImageView ivCommunityStatus;

    @BindView(R.id.iv_online_status)
    ImageView ivOnlineStatus;

    /**
     * Local copies of the two settings that decide which value the next tap sends and which icon
     * is shown; they change only in the success callbacks.
     */
    private int communityPushType;
    private int stealthType;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_setting_message;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("消息设置")
                .build();
    }

    @Override
    protected void initView() {
        // Requires the extra written by start(); the fields are seeded from it so the first tap
        // knows which value to send.
        UserConfBean userConf = (UserConfBean) getIntent().getSerializableExtra("extra_user_conf");

        communityPushType = userConf.getSnsPushType();
        stealthType = userConf.getStealthType();

        // Same icon mapping as refreshStatusIcons, applied directly from the bean: snsPushType 0
        // gives the selected icon, 2 the unselected one.
        ivCommunityStatus.setImageResource(userConf.getSnsPushType() == 0 ? R.drawable.icon_common_switch_buttom_selected : R.drawable.icon_common_switch_buttom_unselected);
        ivOnlineStatus.setImageResource(userConf.getStealthType() == 0 ? R.drawable.icon_common_switch_buttom_selected : R.drawable.icon_common_switch_buttom_unselected);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.iv_community_status)
    public void onIvCommunityStatusClicked() {
        // When the field is 0 the request sends 1, otherwise 0, so a stored value such as 2 counts
        // as not 0 and the tap sends 0.
        if (communityPushType == 0) {
            UpdateUserConfBean updateUserConfBean = new UpdateUserConfBean();
            // Only snsPushType is assigned on the new bean; stealthType is left unassigned.
            updateUserConfBean.snsPushType = 1;
            HttpEngine.getUserService().updateUserConf(updateUserConfBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult data) {
                            onCommunityPushOn(data);
                        }

                        protected void onCommunityPushOn(BooleanResult data) {
                            // The field is updated from the value that was sent, not read back
                            // from data, and only in this success callback.
                            communityPushType = 1;
                            refreshStatusIcons();
                        }
                    });
        } else {
            UpdateUserConfBean updateUserConfBean = new UpdateUserConfBean();
            updateUserConfBean.snsPushType = 0;
            HttpEngine.getUserService().updateUserConf(updateUserConfBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult data) {
                            onCommunityPushOff(data);
                        }

                        protected void onCommunityPushOff(BooleanResult data) {
                            communityPushType = 0;
                            refreshStatusIcons();
                        }
                    });
        }
    }

    @OnClick(R.id.iv_online_status)
    public void onIvOnlineStatusClicked() {
        // Same toggle as the community switch, applied to stealthType: 0 sends 1, anything else
        // sends 0.
        if (stealthType == 0) {
            UpdateUserConfBean updateUserConfBean = new UpdateUserConfBean();
            updateUserConfBean.stealthType = 1;
            HttpEngine.getUserService().updateUserConf(updateUserConfBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult data) {
                            onStealthOn(data);
                        }

                        protected void onStealthOn(BooleanResult data) {
                            // After success the field moves to 1, so the icon switches to
                            // unselected.
                            stealthType = 1;
                            refreshStatusIcons();
                        }
                    });
        } else {
            UpdateUserConfBean updateUserConfBean = new UpdateUserConfBean();
            updateUserConfBean.stealthType = 0;
            HttpEngine.getUserService().updateUserConf(updateUserConfBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult data) {
                            onStealthOff(data);
                        }

                        protected void onStealthOff(BooleanResult data) {
                            // Back to 0, which redraws the icon as selected.
                            stealthType = 0;
                            refreshStatusIcons();
                        }
                    });
        }
    }

    // a value of 0 shows the switch as selected
    private void refreshStatusIcons() {
        ivCommunityStatus.setImageResource(communityPushType == 0 ? R.drawable.icon_common_switch_buttom_selected : R.drawable.icon_common_switch_buttom_unselected);
        ivOnlineStatus.setImageResource(stealthType == 0 ? R.drawable.icon_common_switch_buttom_selected : R.drawable.icon_common_switch_buttom_unselected);
    }

    /**
     * The bean is stored as an extra and read back in initView with getSerializableExtra.
     */
    public static void start(Context context, UserConfBean userConf) {
        Intent intent = new Intent(context, SettingMessageActivity.class);
        intent.putExtra("extra_user_conf", userConf);
        context.startActivity(intent);
    }
}
