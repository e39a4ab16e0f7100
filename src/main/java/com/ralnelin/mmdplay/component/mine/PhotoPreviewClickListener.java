/*
 * Calls PhotoPreviewActivity.finishWithResult when a tap gets through the shared click debounce.
 * The static initializer builds the join-point description when the class loads, and onClick makes
 * a join point on each tap. It passes that join point with the view to filterClick. filterClick
 * lets the call through only if at least ClickFilter's interval has elapsed since the last
 * accepted tap, recording the time first.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PhotoPreviewClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final PhotoPreviewActivity activity;

    static {
        initStaticPart();
    }

    PhotoPreviewClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", PhotoPreviewClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.PhotoPreviewActivity$$Lambda$1",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(PhotoPreviewClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.finishWithResult(view);
    }
    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(PhotoPreviewClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // With an interval of 1000 and the last accepted tap at 5000, taps at 5200 and 5900 are
        // both filtered, and the next tap to run must come at 6000 or later.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // A throw from finishWithResult is printed and swallowed here, so it does not
                // propagate out of onClick.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
