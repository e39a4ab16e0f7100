/*
 * Turns a tap on a view into a call to SkillTypeApplyActivity.submit with that view, but only when
 * enough time has passed since the last accepted tap. onClick builds a join point from the static
 * part made at class load, then performFilteredClick checks the last-click time kept by
 * ClickFilter, stamps a new one and calls dispatchClick. That time is read and written through
 * ClickFilter's static accessors, so it is shared with every other handler that uses them.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SkillTypeApplyClickHandler implements View.OnClickListener {
    private final SkillTypeApplyActivity activity;

    SkillTypeApplyClickHandler(final SkillTypeApplyActivity activity) {
        this.activity = activity;
    }

    /**
     * Set once by the static initializer; onClick passes it to Factory.makeJP on every tap, so it
     * must be set before the first click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", SkillTypeApplyClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.SkillTypeApplyActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(SkillTypeApplyClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.submit(view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(SkillTypeApplyClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // A gap exactly equal to the interval passes. With an interval of 500 ms and a last click
        // at 1000, a tap at 1300 gives 300 < 500 and is dropped, while one at 1500 runs.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
