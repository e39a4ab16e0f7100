/*
 * Shows the account-security settings. When a user token is stored, each resume fetches the user's
 * profile and shows the mobile number on the update-phone row, or closes the screen if no number
 * comes back. The number is kept in userPhone and handed to the phone-update screen when that row
 * is tapped; the password row opens its screen without passing data.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.MineResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.CommonTextItem2;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingAccountActivity extends MyBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_setting_account;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(new SettingAccountClickListener(this))
                .setTitle("账户安全")
                .build();
    }

    // Title bar back button
    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no stored token no request is made, so userPhone stays null and the phone row keeps
        // its layout text.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance(MyBaseApplication.instance).getString("user_token", ""))) {
            HttpEngine.getUserService().mine()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object response) {
                            handleMineResult((MineResult) response);
                        }

                        protected void handleMineResult(MineResult result) {
                            userPhone = result.data.getUserDetail().getMobile();
                            // An empty or null number closes this screen instead of showing a
                            // blank row.
                            if (TextUtils.isEmpty(userPhone)) {
                                finish();
                            } else {
                                ctiUpdatePhone.setRightText(userPhone,0);
                            }
                        }

                    });
        }
    }

    @Override
    protected void destroyData() {

    }

    @BindView(R.id.cti_update_phone)
    CommonTextItem2 ctiUpdatePhone;

    /**
     * This is set only by the onResume response, so it is null until that arrives and null is what
     * onUpdatePhoneClick passes if the row is tapped earlier.
     */
    private String userPhone;

    @OnClick(R.id.cti_update_phone)
    void onUpdatePhoneClick() {
        SettingUpdatePhoneActivity.start(getContext(), userPhone);
    }

    @OnClick(R.id.cti_update_pwd)
    void onUpdatePwdClick() {
        startActivity(new Intent(this, SettingUpdatePwdActivity.class));
    }


}
