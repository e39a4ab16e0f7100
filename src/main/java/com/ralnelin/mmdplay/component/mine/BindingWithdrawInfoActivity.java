/*
 * Binds a withdrawal account. After checking that the account and real-name inputs are non-empty,
 * it sends both to the user service. When the server answers true, it shows a toast, returns the
 * account to the caller under extra_alipay_id with RESULT_OK, and closes.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.CommonEditText2;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BindingWithdrawInfoActivity extends MyBaseActivity {

    @BindView(R.id.cet_alipay_id)
    CommonEditText2 cetAlipayId;
    @BindView(R.id.cet_alipay_name)
    CommonEditText2 cetAlipayName;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_binding_withdraw;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("绑定提现账户").build();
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
        // Checks stop at the first empty field, so only one toast is shown; neither value's format
        // is checked.
        if (TextUtils.isEmpty(cetAlipayId.getText())) {
            showToast("请输入支付宝账户");
        } else if (TextUtils.isEmpty(cetAlipayName.getText())) {
            showToast("请输入真实姓名");
        } else {
            //http request-------------------------
            HttpEngine.getUserService()
                    .bindingWithdrawInfo(cetAlipayId.getText().toString(),
                            cetAlipayName.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        // The request runs on the io scheduler and results arrive on the main
                        // thread, so the toast, setResult and finish run on the UI thread.
                        @Override
                        protected void onSuccess200(Object o) {
                            handleBindSuccess((BooleanResult) o);
                        }

                        // No loading indicator is shown. Only onSuccess200 is overridden, so other
                        // codes and failures are left to MyObserver's own handling.
                        protected void handleBindSuccess(BooleanResult data) {
                            // A false answer leaves the screen open with no message.
                            if (data.data) {
                                showToast("绑定成功");
                                Intent intent = new Intent();
                                // The account is read from the input again at response time, so an
                                // edit made while waiting is what the caller receives.
                                intent.putExtra("extra_alipay_id", cetAlipayId.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
        }
    }

}
