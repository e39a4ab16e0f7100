/*
 * Receives WeChat's pay result and reports it. The intent from WeChat reaches api.handleIntent
 * through onCreate or onNewIntent, and the SDK calls onReq or onResp back on this object. Every
 * branch ends in finish().
 */
package com.ralnelin.mmdplay.component.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.event.PaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat pay callback (wxapi.WXPayEntryActivity extends it) for the PayReq sent by
 * PayPlatformActivity. Only WeChat's ERR_OK counts as paid: it posts PaySuccessEvent, which closes
 * the recharge screen. Anything else, including an intent that does not come from WeChat, is
 * unpaid. The screen shows nothing and closes itself.
 */
public class WXPayActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PayPlatformActivity keeps the app id of the pay request on the application.
        api = WXAPIFactory.createWXAPI(this, MyBaseApplication.apkFileNameHint, false);
        // A false return means the intent is not a WeChat message and no callback will follow, so
        // the screen closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type show no toast, but the finish() below still closes the
        // screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                // The event is posted only on ERR_OK; every other error code is treated as unpaid.
                EventBus.getDefault().post(new PaySuccessEvent());
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Outside both checks, so every response closes the screen.
        finish();
    }
}
