/*
 * Routes a tap to UserAccountBillListBonusActivity.onBackClick through a time-based duplicate
 * filter. A join point static part is built when the class loads; onClick pairs it with this
 * handler and the view, and performFilteredClick decides whether to run dispatchClick by comparing
 * the clock with ClickFilter's last-click time. That time is shared through ClickFilter's static
 * accessors with the other handlers calling them.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UserAccountBillBonusClickHandler implements View.OnClickListener {
    private final UserAccountBillListBonusActivity activity;

    UserAccountBillBonusClickHandler(final UserAccountBillListBonusActivity activity) {
        this.activity = activity;
    }

    /**
     * Stays null until the static block runs initClickJoinPoint, which happens at class load,
     * ahead of any onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", UserAccountBillBonusClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.UserAccountBillListBonusActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(UserAccountBillBonusClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.onBackClick(view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(UserAccountBillBonusClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // If the interval is positive, a negative gap, as when the wall clock is set back, also
        // counts as too soon, so taps are dropped until the clock passes the stored time plus the
        // interval.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // Stored before onBackClick so that a tap landing while it runs is filtered.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Throwables from onBackClick are printed and not passed on to the view framework.
            throwable.printStackTrace();
        }
    }
}
