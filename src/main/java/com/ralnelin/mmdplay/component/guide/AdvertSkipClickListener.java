/*
 * Turns taps on the countdown label into AdvertActivity.onSkipClick, which sends message 1 to
 * leave for MainActivity. Repeats are filtered first. Each tap becomes an AspectJ join point from
 * a static part prepared once, and onClickFiltered runs onClickBody only if enough time has passed
 * since ClickFilterHook's last accepted click. That time is shared, so a skip tap right after an
 * accepted tap on the advert image is dropped.
 */
package com.ralnelin.mmdplay.component.guide;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 广告页跳过按钮的点击事件监听器，重复点击会被 ClickFilterHook 过滤
 */
final class AdvertSkipClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Holds the activity itself, since onSkipClick is defined on AdvertActivity.
     */
    private final AdvertActivity activity;

    static {
        initStaticParts();
    }

    AdvertSkipClickListener(AdvertActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", AdvertSkipClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.guide.AdvertActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(AdvertSkipClickListener listener, View view, JoinPoint joinPoint) {
        // Only sends message 1; the transition happens later when the handler processes that
        // message.
        listener.activity.onSkipClick(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickFiltered(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 距上次点击不足间隔时间的点击会被丢弃
    private static final void onClickFiltered(AdvertSkipClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            // Stored before the skip is requested, so taps arriving within the interval after it
            // are filtered.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A dropped skip tap leaves the countdown running untouched.
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
