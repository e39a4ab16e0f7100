/*
 * Screen for choosing a new password, started with a mobile number and pin that are sent along
 * with the new password. launch puts both values into the Intent extras, and initData reads them
 * back. onResetClick validates the two password fields in order and then calls the login service's
 * resetPassword on an IO thread, with the result observed on the main thread. A true result shows
 * a toast and posts ResetPwdSuccessEvent; onResetSuccessEvent finishes the screen when it receives
 * that event.
 */
package com.ralnelin.mmdplay.component.login;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.ResetPwdSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：重置密码 activity
 */

public class ResetPwdActivity extends MyBaseActivity implements EventSubscriber {


    /**
     * Extra keys shared by launch and initData; they must match for mobile and pin to arrive.
     */
    private static final String EXTRA_MOBILE = "extra_mobile";
    private static final String EXTRA_PIN = "extra_pin";

    private String mobile;
    private String pin;

    @BindView(R.id.cet_new_pwd)
    CommonEditText cetNewPwd;
    @BindView(R.id.cet_new_pwd2)
    CommonEditText cetNewPwd2;


    /**
     * Entry point that packs the mobile and pin into the Intent for initData to read.
     */
    public static void launch(Context context, String mobile, String pin) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        intent.putExtra(EXTRA_PIN, pin);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_reset_pwd;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(new ResetPwdClickFilter(this))
                .setTitle("重置密码")
                .build();
    }

    /**
     * Closes the screen with no checks.
     */
    final void onNavBackClick(View view){
        finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // If the screen was started without these extras, mobile and pin stay null and are sent as
        // null in the reset request.
        mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        pin = getIntent().getStringExtra(EXTRA_PIN);

    }

    @Override
    protected void destroyData() {
    }


    @OnClick(R.id.btn_reset)
    public void onResetClick() {
        // The checks run in order and only the first failure shows a toast: for example, new
        // password "abc12" (5 characters) gets the 6-20 message before the second field is
        // examined.
        if (TextUtils.isEmpty(cetNewPwd.getText())) {
            showToast("请输入新密码");
        } else if (cetNewPwd.getText().toString().length() < 6) {
            showToast("请输入6-20位密码");
        } else if (TextUtils.isEmpty(cetNewPwd2.getText())) {
            showToast("请再次输入新密码");
        } else if (!cetNewPwd.getText().toString().equals(cetNewPwd2.getText().toString())) {
            showToast("两次输入的密码不一致");
        } else {
            // The request runs on Schedulers.io and is observed on the main thread, so
            // handleResetResult can show toasts directly.
            HttpEngine.getLoginService().resetPassword(mobile, pin, cetNewPwd.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult booleanResult) {
                            // Only the success path reaches here; other outcomes are left to
                            // MyObserver.
                            handleResetResult(booleanResult);
                        }
                    });
        }
    }

    protected void handleResetResult(BooleanResult booleanResult) {
        // When data is false, nothing happens: no toast, no event, and the screen stays open.
        if (booleanResult.data) {
            showToast("重置密码成功");
            // The screen is not finished here but through onResetSuccessEvent, so every registered
            // subscriber to ResetPwdSuccessEvent receives the same signal.
            EventBus.getDefault().post(new ResetPwdSuccessEvent());
        }
    }

    @Subscribe
    public void onResetSuccessEvent(ResetPwdSuccessEvent event) {
        finish();
    }
}
