/*
 * Lets a tap reach DiscountActivity.onBackClick at most once per filter interval. onClick wraps
 * the tap in a join point, filterRepeatedClick compares the current time with the last accepted
 * time kept in ClickFilter statics, and only an accepted tap goes on through invokeClick to the
 * activity. The static block fills staticPart when the class loads, before any instance can exist.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Forwards back clicks to DiscountActivity.onBackClick, but only after the shared
 * repeat-click filter lets them through.
 */
final class DiscountClickListener implements View.OnClickListener {
    /**
     * Null only until the static block below runs at class load, so every onClick finds the
     * descriptor ready.
     */
    private static JoinPoint.StaticPart staticPart = null;
    private final DiscountActivity activity;

        DiscountClickListener(DiscountActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final DiscountClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Worked case with a 1000 ms interval: last accepted at 10000, a tap at 10400 gives 400
        // and is dropped, while a tap at 11000 gives exactly 1000 and passes because the test is
        // inclusive.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Any Throwable from onBackClick is printed and not rethrown.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(DiscountClickListener listener, View view, JoinPoint joinPoint) {
        // The tapped view is handed on unchanged.
        listener.activity.onBackClick(view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", DiscountClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.DiscountActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
