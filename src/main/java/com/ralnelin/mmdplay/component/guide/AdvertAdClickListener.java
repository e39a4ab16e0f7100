/*
 * Passes taps on the advert image to AdvertHandler.onAdClick, filtering repeats by time. The
 * listener holds the handler that created it in message 0. Each tap becomes an AspectJ join point
 * built from a static part set up at class load. onClickFiltered compares the current time with
 * ClickFilterHook's shared last-click time and runs onClickBody only when the gap reaches the
 * configured interval.
 */
package com.ralnelin.mmdplay.component.guide;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 广告图片的点击事件监听器，重复点击会被 ClickFilterHook 过滤
 */
final class AdvertAdClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The handler is kept rather than the activity, because onAdClick is defined on AdvertHandler.
     */
    private final AdvertActivity.AdvertHandler owner;

    static {
        initStaticParts();
    }

    AdvertAdClickListener(AdvertActivity.AdvertHandler owner) {
        this.owner = owner;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", AdvertAdClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.guide.AdvertActivity$1$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(AdvertAdClickListener listener, View view, JoinPoint joinPoint) {
        listener.owner.onAdClick(view);
    }

    @Override
    public void onClick(View view) {
        // Built on every tap, with this listener as both this and target and the clicked view as
        // the only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickFiltered(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 距上次点击不足间隔时间的点击会被丢弃
    private static final void onClickFiltered(AdvertAdClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            // Recorded before onAdClick runs, so the tap starts a new interval even if opening the
            // activities throws.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Errors from onAdClick are printed and swallowed; the countdown then continues
                // because its messages were not cleared.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
