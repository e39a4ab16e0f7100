/*
 * Receives WeChat's sign-in result and turns it into an app session. Both onCreate and onNewIntent
 * pass the incoming intent to api.handleIntent, and WeChat's SDK then calls onReq or onResp on
 * this same object. onResp sends the authorization code to the login service on an io thread and
 * handles the answer on the main thread. Every path, including a failed request, ends in finish().
 */
package com.ralnelin.mmdplay.component.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.event.LoginSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat sign-in callback (wxapi.WXEntryActivity extends it). WeChat returns an authorization code,
 * which signs in through login/loginByWechat; the session is then saved as for the other logins.
 * An intent that does not come from WeChat, or a refused or cancelled authorization, leaves the
 * user signed out. The screen shows nothing and closes itself.
 */
public class WXLoginActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onCreate must have run before any new
     * intent arrives.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, MyBaseApplication.apkFileNameHint, false);
        // handleIntent returns false when the intent is not a WeChat message; then no callback
        // will come, so the screen closes itself here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent() returns this one and not the
        // intent the activity was created with.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not served; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a send-auth response with ERR_OK carries a code; a cancelled or refused
        // authorization, or any other response type, closes the screen without a request.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        // The cast holds because the type was checked as COMMAND_SENDAUTH above; results return on
        // the main thread because the callbacks call finish() and post events.
        HttpEngine.getLoginService().loginByWechat(((SendAuth.Resp) resp).code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<LoginResult>() {
                    @Override
                    protected void onSuccess200(LoginResult loginResult) {
                        // The session is saved before LoginSuccessEvent is posted, so subscribers
                        // that read UserSession already see the new user.
                        UserSession.saveUserSession(loginResult.data.getToken(), loginResult.data
                                .getUser().getId(), loginResult.data.getUser().getPlayType(), loginResult.data
                                .getUser().getNickName(), loginResult.data.getUser().getSmallHeadImgUrl());
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        finish();
                    }

                    @Override
                    protected void onSuccessOtherCode(LoginResult loginResult) {
                        // The super call keeps MyObserver's handling of a non-200 answer; the
                        // screen closes afterwards in either case.
                        super.onSuccessOtherCode(loginResult);
                        finish();
                    }

                    @Override
                    protected void onFailure() {
                        finish();
                    }
                });
    }
}
