/*
 * Screens taps before they reach SettingAddressActivity.onBackClick. onClick packs the tap into a
 * join point, and filterRepeatedClick measures the time since ClickFilter's last accepted click.
 * It then either records the new time and goes on, or logs and returns. staticPart, prepared at
 * class load, supplies the join point's description.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Routes back clicks to SettingAddressActivity.onBackClick behind the shared click filter.
 */
final class SettingAddressClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Set once by the constructor and final, so the listener always acts on the same activity.
     */
    private final SettingAddressActivity activity;

        SettingAddressClickListener(SettingAddressActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final SettingAddressClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Example with a 400 ms interval: accepted at 2000, taps at 2150 and 2390 are dropped, and
        // 2400 passes and becomes the new last-click time, so the next tap must come at 2800 or
        // later.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // A failure in onBackClick ends here as a printed stack trace, and the view's
                // click dispatch returns normally.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(SettingAddressClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onBackClick(view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SettingAddressClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.SettingAddressActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
