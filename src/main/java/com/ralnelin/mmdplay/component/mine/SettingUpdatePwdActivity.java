/*
 * Changes the account password. The update button checks the old password, the new one, its
 * minimum length and the repeated entry in that order. Only when all of these pass does it send
 * the old and new passwords through the user service. The call runs on an IO thread and its answer
 * is handled on the main thread, where a true result shows a toast and closes the screen.
 */
package com.ralnelin.mmdplay.component.mine;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * description : 修改密码
 */
public class SettingUpdatePwdActivity extends MyBaseActivity {

    @BindView(R.id.cet_old_pwd)
    CommonEditText cetOldPwd;

    @BindView(R.id.cet_new_pwd)
    CommonEditText cetNewPwd;

    @BindView(R.id.cet_new_pwd_again)
    CommonEditText cetNewPwdAgain;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_setting_change_pwd;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(new SettingUpdatePwdClickListener(this))
                .setTitle("修改密码")
                .build();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    /**
     * Finishes without sending anything.
     */
    final void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_update)
    public void onUpdateClick() {
        // Checks stop at the first failure, so only one prompt shows per tap.
        if (TextUtils.isEmpty(cetOldPwd.getText())) {
            showToast("请输入旧新密码");
            return;
        }
        if (TextUtils.isEmpty(cetNewPwd.getText())) {
            showToast("请输入新密码");
            return;
        }
        // A new password of 5 characters stops here; one of 6 passes this check.
        if (cetNewPwd.getText().toString().length() < 6) {
            showToast("请输入6-20位密码");
            return;
        }
        if (TextUtils.isEmpty(cetNewPwdAgain.getText())) {
            showToast("请再次输入新密码");
            return;
        }
        // The repeated entry must match exactly, case included; the request carries the new
        // password only once.
        if (!cetNewPwd.getText().toString().equals(cetNewPwdAgain.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }

        HttpEngine.getUserService().updatePassword(cetOldPwd.getText().toString(), cetNewPwd.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult data) {
                        onPwdUpdated(data);
                    }

                    protected void onPwdUpdated(BooleanResult data) {
                        // On false nothing is shown and the screen stays open.
                        if (data.data.booleanValue()) {
                            showToast("修改成功");
                            finish();
                        }
                    }
                });
    }
}
