package com.ralnelin.mmdplay.wxapi;

import com.ralnelin.mmdplay.component.mine.WXLoginActivity;

/**
 * 微信登录的回调页面
 */
public final class WXEntryActivity extends WXLoginActivity {

}
