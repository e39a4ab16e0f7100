/*
 * Runs SettingUpdatePwdActivity.onBackClick only for taps that come at least ClickFilter's
 * interval after the last accepted one. onClick builds a join point from staticPart and the tapped
 * view, filterRepeatedClick tests and updates the static last-click time, and invokeClick makes
 * the one call into the activity. Because the time is stored before the call, an accepted tap
 * counts even when the activity throws.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Forwards back clicks to SettingUpdatePwdActivity.onBackClick behind the shared
 * repeat-click filter.
 */
final class SettingUpdatePwdClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Strong reference to the activity, kept for as long as a view holds this listener.
     */
    private final SettingUpdatePwdActivity activity;

        SettingUpdatePwdClickListener(SettingUpdatePwdActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final SettingUpdatePwdClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // With a 700 ms interval: accepted at 4000, taps at 4300 and 4650 are dropped without
        // changing the stored time, and a tap at 4700 passes.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Any Throwable from onBackClick is printed and swallowed here.
                e.printStackTrace();
            }
        } else {
            // A dropped tap only writes this error-level entry under the ClickFilterHook tag.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(SettingUpdatePwdClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onBackClick(view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SettingUpdatePwdClickListener.class);
        // The descriptor records onClick as taking one View and returning void; the join points
        // made in onClick carry it.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.SettingUpdatePwdActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
