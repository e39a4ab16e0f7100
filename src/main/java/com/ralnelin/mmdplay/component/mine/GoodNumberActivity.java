/*
 * Binds a nice-number activation code to the user's account. The bind button reads the code from
 * the input and rejects empty text with a prompt. Otherwise it sends the code to the user service,
 * and it closes the screen with a success toast only when the response's data is true.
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
 * Description:靓号绑定
 */

public class GoodNumberActivity extends MyBaseActivity {

    @BindView(R.id.cet_good_number)
    CommonEditText cetGoodNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_good_number;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(this::onBackClick)
                .setTitle("靓号绑定")
                .build();
    }

    /**
     * Wired as the title bar's left click to close the screen.
     */
    final void onBackClick(View v) {
        finish();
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

    @OnClick(R.id.btn_bind)
    void onBindClick() {
        String code = cetGoodNumber.getText().toString();
        // isEmpty checks only length, so a code made of spaces is sent to the service as typed.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入激活码");
        } else {
            // The call runs on the io scheduler and its result is handled on the main thread,
            // where the toast and finish run.
            HttpEngine.getUserService().bindingNiceMmdCode(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object o) {
                            onBindResult((BooleanResult) o);
                        }

                        protected void onBindResult(BooleanResult result) {
                            // A false result keeps the screen open with the entered code and shows
                            // nothing from here.
                            if (result.data) {
                                GoodNumberActivity.this.showToast("绑定成功");
                                GoodNumberActivity.this.finish();
                            }
                        }
                    });
        }

    }
}
