/*
 * Lets the user change the account's phone number. The current number comes in as an Intent extra
 * and is shown read-only, and the screen finishes at once if it is missing. Requesting a code
 * validates the new number and asks the user service to send an SMS pin; on a true answer it
 * starts a CountDownButtonTimer tied to the code button. Submitting validates number, code and
 * password again and closes the screen only when the server answers true, and the timer is
 * cancelled in destroyData.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.CountDownButtonTimer;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * description : 修改手机号
 */
public class SettingUpdatePhoneActivity extends MyBaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.cet_new_phone)
    CommonEditText cetNewPhone;

    @BindView(R.id.cet_password)
    CommonEditText cetPassword;

    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    @BindView(R.id.cet_get_code)
    CommonEditText cetGetCode;

    /**
     * Created in initView from the code button and the new-number input and registered as a text
     * watcher on that input; started after a code is sent and cancelled when the screen is
     * destroyed.
     */
    private CountDownButtonTimer codeTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_setting_update_phone;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(new SettingUpdatePhoneClickListener(this))
                .setTitle("修改手机号")
                .build();
    }

    @Override
    protected void initView() {
        codeTimer = new CountDownButtonTimer(btnGetCode, cetNewPhone.getEdittext());
        cetNewPhone.addTextWatcher(codeTimer);
    }

    @Override
    protected void initData() {
        String phone = getIntent().getStringExtra("extra_auth_phone");
        // Null or empty means start() got no current number, so the activity closes instead of
        // showing an empty field.
        if (TextUtils.isEmpty(phone)) {
            finish();
        } else {
            tvPhone.setText(phone);
        }
    }

    @Override
    protected void destroyData() {
        // The null check covers the case where initView never created the timer.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    final void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_get_code)
    public void onGetCodeClick() {
        // A number shorter than 11 characters is rejected, e.g. 10 digits; 11 or more passes, and
        // the characters are not checked for digits here.
        if (TextUtils.isEmpty(cetNewPhone.getText().toString())) {
            showToast("请输入新手机号码");
            return;
        }

        if (cetNewPhone.getText().toString().length() < 11) {
            showToast("请输入正确的新手机号码");
            return;
        }

        HttpEngine.getUserService().sendUpdateMobileSmsPin(cetNewPhone.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult data) {
                        onCodeSent(data);
                    }

                    protected void onCodeSent(BooleanResult data) {
                        // The countdown starts only on a true answer; on false the timer is not
                        // started and a failure toast shows.
                        if (data.data.booleanValue()) {
                            showToast("获取验证码成功");
                            codeTimer.start();
                        } else {
                            showToast("获取验证码失败");
                        }
                    }
                });
    }

    @OnClick(R.id.btn_update)
    public void onUpdateClick() {
        // Repeats the number checks from onGetCodeClick, since the number can be edited after the
        // code was sent; code and password must then be non-empty, checked in that order.
        if (TextUtils.isEmpty(cetNewPhone.getText().toString())) {
            showToast("请输入新手机号码");
            return;
        }

        if (cetNewPhone.getText().toString().length() < 11) {
            showToast("请输入正确的新手机号码");
            return;
        }

        if (TextUtils.isEmpty(cetGetCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(cetPassword.getText().toString())) {
            showToast("请输入密码");
            return;
        }

        HttpEngine.getUserService().updateMobile(cetNewPhone.getText().toString(), cetGetCode.getText().toString(),
                cetPassword.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult data) {
                        onPhoneUpdated(data);
                    }

                    // Closes only when the server answers true.
                    protected void onPhoneUpdated(BooleanResult data) {
                        if (data.data.booleanValue()) {
                            showToast("修改成功");
                            finish();
                        } else {
                            showToast("修改失败");
                        }
                    }
                });
    }

    /**
     * The phone passed here is what initData shows; null or an empty string makes the screen close
     * immediately.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, SettingUpdatePhoneActivity.class);
        intent.putExtra("extra_auth_phone", phone);
        context.startActivity(intent);
    }
}
