/*
 * Runs GuideActivity.onStartClick when the start image on the last guide page is tapped, unless
 * the tap comes too soon after the previous accepted click. Each tap is wrapped in an AspectJ join
 * point made from a static part prepared once at class load. onClickFiltered checks the gap
 * against ClickFilterHook's shared last-click time and interval before calling onClickBody. This
 * keeps a quick double tap from saving the flag and starting MainActivity twice.
 */
package com.ralnelin.mmdplay.component.guide;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * GuideActivity 最后一页开始按钮的点击事件监听器，重复点击会被 ClickFilterHook 过滤
 *
 * @see GuideActivity
 */
final class GuideStartClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Holds the activity, because onStartClick is defined on GuideActivity.
     */
    private final GuideActivity activity;

    static {
        initStaticParts();
    }

    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", GuideStartClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.guide.GuideActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(GuideStartClickListener listener, View view, JoinPoint joinPoint) {
        // The only guide-specific step: it writes the seen flag, opens MainActivity and finishes
        // the guide.
        listener.activity.onStartClick(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickFiltered(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 距上次点击不足间隔时间的点击会被丢弃
    private static final void onClickFiltered(GuideStartClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            // Recorded before the body runs, so the second tap of a double tap falls inside the
            // interval and is filtered.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // An exception from onStartClick is printed and swallowed, which can leave the
                // flag saved while the guide stays open.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
