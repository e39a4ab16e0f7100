/*
 * Wraps SettingUpdatePhoneActivity.onBackClick in a time-based repeat check. Each tap becomes a
 * join point in onClick, filterRepeatedClick compares the elapsed time with ClickFilter's
 * interval, and an accepted tap first stores the new time and then reaches the activity through
 * invokeClick. A tap that is dropped only logs and leaves the shared state untouched.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Passes back clicks to SettingUpdatePhoneActivity.onBackClick, but only when the
 * shared click filter allows them.
 */
final class SettingUpdatePhoneClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Final reference set by the constructor, with no null check; a null activity fails at the
     * first accepted tap and the error is printed, not thrown.
     */
    private final SettingUpdatePhoneActivity activity;

        SettingUpdatePhoneClickListener(SettingUpdatePhoneActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final SettingUpdatePhoneClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Example with a 600 ms interval: last accepted at 3000, a tap at 3599 gives 599 and is
        // dropped, while a tap at 3600 gives 600 and passes.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Anything onBackClick throws, including runtime errors, is printed here and not
                // passed to the view.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(SettingUpdatePhoneClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onBackClick(view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SettingUpdatePhoneClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.SettingUpdatePhoneActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        // Class initialization runs this once, so every instance shares the single staticPart it
        // creates.
        ajc$preClinit();
    }
}
