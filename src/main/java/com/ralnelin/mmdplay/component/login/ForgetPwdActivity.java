/*
 * Resets a forgotten password in two steps using an SMS code. initView attaches a
 * CountDownButtonTimer to the get-code button and registers it as a watcher on the mobile field's
 * text. onGetCodeClick checks the mobile field and requests a code on the io scheduler. It handles
 * the result on the main thread and starts the countdown only when the server reports success.
 * onNextClick checks the code against the number and, on success, opens ResetPwdActivity with both
 * values. A ResetPwdSuccessEvent from the event bus closes this screen.
 */
package com.ralnelin.mmdplay.component.login;

import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.ResetPwdSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.CountDownButtonTimer;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;

public class ForgetPwdActivity extends MyBaseActivity implements EventSubscriber {

    @BindView(R.id.cet_mobile)
    CommonEditText cetMobile;
    @BindView(R.id.tv_get_code)
    Button tvGetCode;
    /**
     * Despite its name, this field holds the SMS code the user typed; onNextClick sends it to
     * checkSmsPin.
     */
    @BindView(R.id.cet_password)
    CommonEditText cetPassword;

    /**
     * The timer is created in initView and may be null if destroyData runs before initView.
     */
    private CountDownButtonTimer countDownTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_forget_pwd;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(view -> onBackClick(view))
                .setTitle("忘记密码")
                .build();
    }

    final void onBackClick(final View view) {
        finish();
    }

    @Override
    protected void initView() {
        // The timer receives both the button and the raw EditText, and is then added as a text
        // watcher, so typing in the mobile field reaches it.
        countDownTimer = new CountDownButtonTimer(tvGetCode,cetMobile.getEdittext());
        cetMobile.addTextWatcher(countDownTimer);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {
        if (countDownTimer != null) {
            // Cancelling stops a running countdown when the screen is torn down.
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClick(){
        // Both values are read once here, and the success callback later uses these copies rather
        // than the fields' current text.
        String mobile = cetMobile.getText().toString();
        String password = cetPassword.getText().toString();
        // The checks run in order and stop at the first failure. Length is the only format check:
        // a 10-character entry is rejected, while 11 or more characters pass.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
        } else if (mobile.length() < 11) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入验证码");
        } else {
            // The request is subscribed on the io scheduler and its result is delivered on the
            // main thread, so the toasts and the activity launch run on the UI thread.
            HttpEngine.getLoginService()
                    .checkSmsPin(mobile, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult o) {
                            onCheckPinResult(o);
                        }

                        protected void onCheckPinResult(BooleanResult booleanResult) {
                            // The reset screen opens only when data is true; a false result shows
                            // nothing here.
                            if (booleanResult.data) {
                                // It passes the already-verified mobile and code to the next
                                // screen.
                                ResetPwdActivity.launch(ForgetPwdActivity.this, mobile, password);
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.tv_get_code)
    public void onGetCodeClick(){
        // This repeats the mobile checks from onNextClick without requiring the code field.
        if (TextUtils.isEmpty(cetMobile.getText().toString())) {
            showToast("请输入手机号");
        } else if (cetMobile.getText().toString().length() < 11) {
            showToast("请输入正确的手机号");
        } else {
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
                                // The countdown starts only after the server confirms sending, so
                                // a failed request leaves the button as it was.
                                countDownTimer.start();
                            } else {
                                showToast("获取验证码失败");
                            }
                        }
                    });
        }
    }

    @Subscribe
    public void onResetSuccessEvent(final ResetPwdSuccessEvent event) {
        // This closes the screen when the reset screen reports success, so it does not stay under
        // the finished flow.
        finish();
    }
}
