/*
 * Debounces taps and forwards accepted ones to OrderTakesActivity.showScreenPanel with the tapped
 * view. The static initializer prepares one join-point description when the class loads, and
 * onClick builds a join point from it and hands control to filterClick. filterClick checks the
 * elapsed time against ClickFilter's stored last-click time and interval, stamps the new time, and
 * only then calls performClick.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OrderTakesBackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final OrderTakesActivity activity;
    static {
        initStaticPart();
    }
    OrderTakesBackClickListener(OrderTakesActivity activity) {
        this.activity = activity;
    }
    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", OrderTakesBackClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderTakesActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(OrderTakesBackClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.showScreenPanel(view);
    }
    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(OrderTakesBackClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Stamping before the call means that if showScreenPanel throws, a repeat tap is still
            // blocked until the interval passes.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A rejected tap does not update the stored time, so the window is measured from the
            // last accepted tap, not from the last attempt.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
