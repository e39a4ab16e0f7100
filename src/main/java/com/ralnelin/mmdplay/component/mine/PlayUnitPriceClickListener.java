/*
 * Sends a tap to PlayUnitPriceActivity.onSubmitClick only when at least ClickFilter's interval has
 * passed since the last accepted click. The elapsed time comes from static ClickFilter state, the
 * new time is recorded before the call, and any Throwable from onSubmitClick is printed. A
 * repeated tap inside the window is therefore logged and never reaches the activity.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PlayUnitPriceClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    private final PlayUnitPriceActivity activity;

        /**
         * No null check: a null activity fails only on the first accepted tap, where the
         * NullPointerException is caught and printed inside filterRepeatedClick.
         */
        PlayUnitPriceClickListener(PlayUnitPriceActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final PlayUnitPriceClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Because the time is recorded before the call, a tap whose handler throws still
            // blocks the taps that follow within the interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Logged at error level under the ClickFilterHook tag; a dropped tap does nothing
            // else.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(PlayUnitPriceClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onSubmitClick(view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", PlayUnitPriceClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.PlayUnitPriceActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
