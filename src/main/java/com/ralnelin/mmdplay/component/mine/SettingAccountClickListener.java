/*
 * Turns each tap into a join point, checks it against ClickFilter's stored last-click time, and
 * calls SettingAccountActivity through invokeClick only when the tap is accepted. The stored time
 * is static, so taps here and on the other listeners that use ClickFilter share one window. Errors
 * thrown by the activity stop inside this class.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Forwards back clicks to SettingAccountActivity.onBackClick, filtered by the shared click
 * interval.
 */
final class SettingAccountClickListener implements View.OnClickListener {
    /**
     * Filled by ajc$preClinit from the static block; the descriptor names onClick with a View
     * argument and a void result.
     */
    private static JoinPoint.StaticPart staticPart = null;
    private final SettingAccountActivity activity;

        SettingAccountClickListener(SettingAccountActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final SettingAccountClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // With a positive interval, if the device clock moves back so that the stored time lies in
        // the future, the difference is negative and taps are dropped until the clock reaches the
        // stored time plus the interval.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(SettingAccountClickListener listener, View view, JoinPoint joinPoint) {
        // The view that was tapped is passed through unchanged.
        listener.activity.onBackClick(view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SettingAccountClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.SettingAccountActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
