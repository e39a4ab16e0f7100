/*
 * Second registration step: takes the mobile and pin from its Intent, asks for a password and an
 * optional invite code, and passes all four to RegisterInfoActivity. The eye icon toggles password
 * visibility, and the screen finishes when a LoginSuccessEvent arrives after registration
 * completes on the next screen.
 */
package com.ralnelin.mmdplay.component.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.LoginSuccessEvent;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.Subscribe;

/**
 * 注册设置密码
 */
public class RegisterPwdActivity extends MyBaseActivity implements EventSubscriber{


    public static void launch(Context context, String mobile, String pin) {
        Intent intent = new Intent(context, RegisterPwdActivity.class);
        // NEW_TASK lets callers start this from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_mobile",mobile);
        intent.putExtra("extra_pin", pin);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_register_pwd;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(view -> onBackClick(view))
                .setTitle("设置密码")
                .build();
    }

    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initView() {
        cetPassword.getImageview().setOnClickListener(view -> onClick(view));

    }

    /**
     * Flips between plain and masked display and swaps the icon to match; the cursor is then moved
     * to the end, for example to 6 for a six-character password, so typing continues after the
     * last character.
     */
    final void onClick(View view) {
        passwordVisible = !passwordVisible;
        if(passwordVisible){
            cetPassword.getEdittext().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            cetPassword.getImageview().setImageResource(R.drawable.icon_login_pwd_show);
        }else{
            cetPassword.getEdittext().setTransformationMethod(PasswordTransformationMethod.getInstance());
            cetPassword.getImageview().setImageResource(R.drawable.icon_login_pwd_hide);
        }
        if(!TextUtils.isEmpty(cetPassword.getEdittext().getText())){
            cetPassword.getEdittext().setSelection(cetPassword.getEdittext().getText().length());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    @BindView(R.id.cet_password)
    CommonEditText cetPassword;
    @BindView(R.id.cet_invite_mmd_code)
    CommonEditText cetInviteMmdCode;
    /**
     * false means masked, so the first tap reveals the password.
     */
    private boolean passwordVisible = false;

    @OnClick(R.id.btn_next)
    void onNextClick() {
        // Only emptiness and a minimum of 6 characters are checked; the invite code is forwarded
        // as typed, possibly empty.
        if(TextUtils.isEmpty(cetPassword.getText().toString())){ //密码不能为空
            showToast("请输入密码");
        }else if(cetPassword.getText().toString().length() < 6){
            showToast("请输入6-20位密码");
        }else{
            // mobile and pin are read back from this Intent under the same keys
            // RegisterPwdActivity.launch writes.
            RegisterInfoActivity.launch(this,
                    getIntent().getStringExtra("extra_mobile"),
                    cetPassword.getText().toString(),
                    cetInviteMmdCode.getText().toString(),
                    getIntent().getStringExtra("extra_pin"));
        }
    }


    /**
     * Lets this step close together with RegisterInfoActivity once registration succeeds.
     */
    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        finish();
    }
}
