/*
 * Routes a tap to PlayLevelActivity.onRulesClick, gated by ClickFilter's shared last-click time.
 * onClick wraps the tap in a join point, filterRepeatedClick decides from the elapsed time whether
 * to go on, and invokeClick is the only place the activity is called. A staticPart built once at
 * class load describes the join point of every tap.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PlayLevelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Strong reference to the activity, kept for as long as a view holds this listener.
     */
    private final PlayLevelActivity activity;

        PlayLevelClickListener(PlayLevelActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final PlayLevelClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Inclusive check: with a 300 ms interval and the last accepted click at 5000, taps at
        // 5100 and 5299 are dropped and a tap at 5300 runs onRulesClick.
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

    private static final void invokeClick(PlayLevelClickListener listener, View view, JoinPoint joinPoint) {
        // Making a tap trigger a different activity method means changing only this call; the
        // filtering around it stays the same.
        listener.activity.onRulesClick(view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", PlayLevelClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.PlayLevelActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
