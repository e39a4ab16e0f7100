/*
 * Sends a tap to UserAccountBillListBalanceActivity.onBackClick, skipping it when it follows the
 * previous accepted tap too closely. The static initializer prepares the join point's static part;
 * each onClick makes a fresh join point and hands it to performFilteredClick, which reads
 * ClickFilter's shared last-click time, records the new one and then dispatches. Because the time
 * lives in ClickFilter, a tap accepted by another handler can block this one.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UserAccountBillBalanceClickHandler implements View.OnClickListener {
    private final UserAccountBillListBalanceActivity activity;

    UserAccountBillBalanceClickHandler(final UserAccountBillListBalanceActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", UserAccountBillBalanceClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.UserAccountBillListBalanceActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(UserAccountBillBalanceClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.onBackClick(view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The join point is cast to ProceedingJoinPoint; if the object from makeJP did not
        // implement it, a ClassCastException would occur here before filtering.
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(UserAccountBillBalanceClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // With a last click at 2000 and an interval of 500, a tap at 2400 (gap 400) is dropped and
        // one at 2500 (gap 500) runs.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // A fresh clock reading is stored, not the one used in the check above.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
