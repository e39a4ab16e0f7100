package com.ralnelin.mmdplay.wxapi;

import com.ralnelin.mmdplay.component.mine.WXPayActivity;

/**
 * 微信支付回调结果
 *
 */
public final class WXPayEntryActivity extends WXPayActivity {

}
