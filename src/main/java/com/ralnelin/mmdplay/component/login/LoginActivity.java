/*
 * Signs a user in with a mobile number and an SMS code. initView attaches a CountDownButtonTimer
 * to the get-code button and the mobile field's text. onGetCodeClick validates the number,
 * requests a code off the main thread, and starts the countdown when the server reports success.
 * onLoginClick validates both fields and calls loginBySmsPin. A success saves the session and
 * posts LoginSuccessEvent, which this same activity receives in onLoginSuccessEvent to finish
 * itself. Other response codes either open RegisterPwdActivity or show the server's message.
 * Separate buttons open password login and the user agreement page.
 */
package com.ralnelin.mmdplay.component.login;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.LoginSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.CountDownButtonTimer;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends MyBaseActivity implements EventSubscriber {


    @BindView(R.id.cet_mobile)
    CommonEditText cetMobile;
    @BindView(R.id.tv_get_code)
    Button tvGetCode;
    /**
     * This field holds the SMS code, not a password; it is sent as the second argument to
     * loginBySmsPin and shown as missing with a prompt for the code.
     */
    @BindView(R.id.cet_password)
    CommonEditText cetPassword;

    /**
     * The timer is set in initView, so destroyData checks it for null in case initView never ran.
     */
    private CountDownButtonTimer countDownTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(view -> onBackClick(view))
                .setTitle("登录")
                .build();
    }

    final void onBackClick(final View view) {
        finish();
    }

    @Override
    protected void initView() {
        // The timer receives the button and the mobile EditText, and is then registered as that
        // field's text watcher.
        countDownTimer = new CountDownButtonTimer(tvGetCode,cetMobile.getEdittext());
        cetMobile.addTextWatcher(countDownTimer);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick(){
        // The checks run in order and stop at the first failure. Only length is checked: 10
        // characters are rejected, and 11 or more pass.
        if (TextUtils.isEmpty(cetMobile.getText().toString())) {
            showToast("请输入手机号");
        } else if (cetMobile.getText().toString().length() < 11) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(cetPassword.getText().toString())) {
            showToast("请输入验证码");
        } else {
            // The text is read again from the fields here, not cached, and the callbacks later
            // read the fields again too.
            HttpEngine.getLoginService()
                    .loginBySmsPin(cetMobile.getText().toString(),cetPassword.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<LoginResult>() {
                        // Responses split by handler: onSuccess200 goes to the success path and
                        // onSuccessOtherCode to the failure path.
                        @Override
                        protected void onSuccess200(LoginResult o) {
                            handleLoginSuccess(o);
                        }

                        @Override
                        protected void onSuccessOtherCode(LoginResult o) {
                            handleLoginFailure(o);
                        }

                        // This stores the token and the user's id, play type, nickname and small
                        // head image URL in UserSession; it expects data and its user to be
                        // present.
                        protected void handleLoginSuccess(LoginResult loginResult) {
                            UserSession.saveUserSession(loginResult.data.getToken(), loginResult.data
                                    .getUser().getId(), loginResult.data.getUser().getPlayType(), loginResult.data
                                    .getUser().getNickName(),loginResult.data.getUser().getSmallHeadImgUrl());
                            // The screen is not finished here; the posted event reaches
                            // onLoginSuccessEvent below, which finishes it.
                            EventBus.getDefault().post(new LoginSuccessEvent());
                        }

                        protected void handleLoginFailure(LoginResult loginResult) {
                            // Code 1007 opens RegisterPwdActivity with the entered mobile and
                            // code, read again from the fields; any other non-200 code shows the
                            // server's msg.
                            if (loginResult.code == 1007) {
                                RegisterPwdActivity.launch(LoginActivity.this, cetMobile.getText().toString(), cetPassword
                                        .getText().toString());
                            } else {
                                showToast(loginResult.msg);
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.tv_get_code)
    public void onGetCodeClick(){
        if (TextUtils.isEmpty(cetMobile.getText().toString())) {
            showToast("请输入手机号");
        } else if (cetMobile.getText().toString().length() < 11) {
            showToast("请输入正确的手机号");
        } else {
            // Same validation and flow as in ForgetPwdActivity: the request runs on io, and the
            // result is handled on the main thread.
            HttpEngine.getLoginService().sendSmsPin(cetMobile.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult o) {
                            onSendPinResult(o);
                        }

                        protected void onSendPinResult(BooleanResult booleanResult) {
                            if (booleanResult.data) {
                                showToast("获取验证码成功");
                                // The countdown starts only after the server confirms the code was
                                // sent.
                                countDownTimer.start();
                            } else {
                                showToast("获取验证码失败");
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.tv_login_pwd)
    public void onLoginPwdClick(){
        // This opens password login without finishing this screen, so back returns here.
        startActivity(new Intent(LoginActivity.this, LoginWithPwdActivity.class));
    }

    @OnClick(R.id.tv_show_protocol)
    public void onShowProtocolClick(){
        MyBaseWebActivity.start(getContext(),"https://agreement.example/board/v5/user","用户协议");
    }

    @Subscribe
    public void onLoginSuccessEvent(final LoginSuccessEvent event) {
        // This closes the screen when a LoginSuccessEvent arrives, including the one posted by
        // handleLoginSuccess above.
        finish();
    }
}
