/*
 * Password login screen that checks the entered mobile number and password and sends them to the
 * login service off the main thread. On success it saves the session and posts a
 * LoginSuccessEvent, and onLoginSuccessEvent finishes the screen when that event is delivered. The
 * password field's icon switches the text between plain and masked, with the state kept in
 * passwordVisible. A separate link opens ForgetPwdActivity.
 */
package com.ralnelin.mmdplay.component.login;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.LoginSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

/**
 * 登录页面（密码登录）
 */
public class LoginWithPwdActivity extends MyBaseActivity implements EventSubscriber {

    /**
     * Filled in by LoginWithPwdActivity_ViewBinding, which also routes the login and
     * forget-password clicks to the methods below.
     */
    @BindView(R.id.cet_mobile)
    CommonEditText cetMobile;
    @BindView(R.id.cet_password)
    CommonEditText cetPassword;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setLeftClickListener(new BackClickListener(this)).setTitle("账号登录").build();
    }

    final void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initView() {
        cetPassword.getImageview().setOnClickListener(new PasswordToggleListener(this));
    }

    /**
     * Each tap flips passwordVisible and changes the transformation method and the icon together,
     * so the icon matches how the text is shown.
     */
    final void onPasswordToggleClick(View v) {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            cetPassword.getEdittext().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            cetPassword.getImageview().setImageResource(R.drawable.icon_login_pwd_show);
        } else {
            cetPassword.getEdittext().setTransformationMethod(PasswordTransformationMethod.getInstance());
            cetPassword.getImageview().setImageResource(R.drawable.icon_login_pwd_hide);
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text. An empty field has nothing to select and is skipped.
        if (!TextUtils.isEmpty(cetPassword.getEdittext().getText())) {
            cetPassword.getEdittext().setSelection(cetPassword.getEdittext().getText().length());
        }
    }


    /**
     * Starts false, so the first tap shows the password as plain text.
     */
    private boolean passwordVisible = false;

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        // The checks run in order and stop at the first failure: an empty number, then fewer than
        // 11 characters, then an empty password. For example, a 10-character entry gets the
        // "correct number" toast. Numbers longer than 11 characters are not rejected here.
        if (TextUtils.isEmpty(cetMobile.getText().toString())) {
            showToast("请输入手机号");
        } else if (cetMobile.getText().toString().length() < 11) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(cetPassword.getText().toString())) {
            showToast("请输入密码");
        } else {
            // The request runs on the io scheduler and its result is observed on the main thread,
            // so the callbacks below can post events from the UI thread.
            HttpEngine.getLoginService()
                    .loginByPwd(cetMobile.getText().toString(), cetPassword.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object o) {
                            onLoginResult((LoginResult) o);
                        }

                        protected void onLoginResult(LoginResult loginResult) {
                            // The session is saved before the event is posted, so any subscriber
                            // reacting to LoginSuccessEvent can already read it.
                            UserSession.saveUserSession(loginResult.data.getToken(), loginResult.data.getUser().getId(), loginResult.data.getUser().getPlayType(),
                                    loginResult.data.getUser().getNickName(), loginResult.data.getUser().getSmallHeadImgUrl());
                            EventBus.getDefault().post(new LoginSuccessEvent());
                        }
                    });

        }
    }

    @OnClick(R.id.tv_forget_pwd)
    public void onForgetPwdClick() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }


    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        finish();
    }

}
