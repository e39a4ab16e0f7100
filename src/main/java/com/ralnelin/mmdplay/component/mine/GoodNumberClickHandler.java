package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that forwards clicks to GoodNumberActivity.onBackClick, behind the
 * duplicate-click filter.
 */
final class GoodNumberClickHandler implements View.OnClickListener {
    private final GoodNumberActivity activity;

    GoodNumberClickHandler(final GoodNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once in the static block, so every onClick finds it already set.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", GoodNumberClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.GoodNumberActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(GoodNumberClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.onBackClick(view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(GoodNumberClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // ClickFilter has a single static last-click time for all filtered handlers. A tap
        // arriving sooner than the interval after any accepted click is only logged.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // The time is recorded before onBackClick, so repeats are filtered even if it throws.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            // Any Throwable from onBackClick is printed and not rethrown.
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
