/*
 * Calls VipCenterActivity.showGrowthRules with the tapped view when a tap is not too close to the
 * previous accepted one. The static initializer sets up the join point's static part; onClick
 * builds a join point and passes it to performFilteredClick, which checks and updates
 * ClickFilter's shared last-click time before calling dispatchClick. A tap accepted by any other
 * handler using ClickFilter also delays this one.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class VipCenterClickHandler implements View.OnClickListener {
    private final VipCenterActivity activity;

    VipCenterClickHandler(final VipCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * Filled in at class load by the static block and reused by every onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", VipCenterClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.VipCenterActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(VipCenterClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.showGrowthRules(view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(VipCenterClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // If the interval is 500 ms, a tap 499 ms after the last accepted one is dropped and one
        // 500 ms after runs.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // The time is set before showGrowthRules, so a throwing call still starts a new interval.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Throwables from showGrowthRules are printed and swallowed.
            throwable.printStackTrace();
        }
    }
}
