/*
 * Checks each tap against ClickFilter's static last-click time and interval, and only then calls
 * SettingActivity.onBackClick through invokeClick. The join point made in onClick uses staticPart,
 * which the static block prepares when the class loads. Because the time is written before the
 * activity runs, a handler that throws still starts a new wait.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Sends back clicks to SettingActivity.onBackClick through the shared repeat-click
 * filter.
 */
final class SettingClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * The activity this listener acts on, held as a strong reference while the listener stays
     * attached to a view.
     */
    private final SettingActivity activity;

        SettingClickListener(SettingActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final SettingClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Both sides are milliseconds from System.currentTimeMillis, so the difference is the time
        // elapsed since the last tap accepted by any listener that uses ClickFilter.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // The Throwable stops here, so the view never sees a failed onBackClick.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(SettingClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onBackClick(view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SettingClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.SettingActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
