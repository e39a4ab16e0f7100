/*
 * Forwards a tap to SystemNotificationActivity.onBackClicked unless ClickFilter shows that it
 * arrived within its interval of the last accepted tap. The static part describing onClick is
 * built when the class loads. Each tap wraps the view in a join point and hands it to
 * onClickAround, which applies the timing check.
 */
package com.ralnelin.mmdplay.component.message;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

/**
 * 系统通知页点击事件，经 ClickFilter 过滤重复点击
 */
final class SystemNotificationActivityClickListener implements View.OnClickListener {

    /**
     * Built once in the static block, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final SystemNotificationActivity activity;

    static {
        initStaticPart();
    }

    SystemNotificationActivityClickListener(SystemNotificationActivity activity) {
        this.activity = activity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", SystemNotificationActivityClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.message.SystemNotificationActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(SystemNotificationActivityClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onBackClicked(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAround(SystemNotificationActivityClickListener listener, View view, JoinPoint joinPoint,
                                            ClickFilter aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The last-click time is a static ClickFilter value, so a recent accepted tap on any other
        // listener that uses it also blocks this one.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is recorded before the body runs, so a handler that throws still counts as
            // an accepted tap.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Exceptions from onBackClicked are printed and go no further.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
