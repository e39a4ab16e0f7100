/*
 * Turns a tap into WithdrawActivity.openBillList with the tapped view, behind a duplicate-click
 * filter. onClick makes a join point from the static part built at class load, and
 * performFilteredClick compares the clock with ClickFilter's shared last-click time, stores the
 * current time and calls dispatchClick. Taps through other handlers that use ClickFilter update
 * the same time.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class WithdrawClickHandler implements View.OnClickListener {
    private final WithdrawActivity activity;

    WithdrawClickHandler(final WithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * Set once in the static initializer; makeJP in onClick needs it already built.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", WithdrawClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.WithdrawActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(WithdrawClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.openBillList(view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(WithdrawClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // With a 500 ms interval, two taps 100 ms apart open the bill list once, since the second
        // gap is 100 < 500.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // Stored before openBillList runs, so a failure there still blocks an immediate repeat.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Any Throwable from openBillList is printed here and not rethrown.
            throwable.printStackTrace();
        }
    }
}
