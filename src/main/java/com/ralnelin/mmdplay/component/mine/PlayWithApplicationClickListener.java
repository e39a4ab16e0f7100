package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Routes help clicks to PlayWithApplicationActivity.onHelpClick behind the shared repeat-click
 * filter.
 */
final class PlayWithApplicationClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    private final PlayWithApplicationActivity activity;

        PlayWithApplicationClickListener(PlayWithApplicationActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final PlayWithApplicationClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // The last-click time lives in ClickFilter statics, so it spans all filtered listeners.
        // With a 1000 ms interval and a last click at 5000, a click at 5999 is logged and ignored,
        // while one at 6000 runs.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is stored before the call, so a failing call still counts as accepted.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Exceptions from onHelpClick are printed and swallowed.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(PlayWithApplicationClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onHelpClick(view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", PlayWithApplicationClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.PlayWithApplicationActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
