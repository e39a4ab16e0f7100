/*
 * Dismisses a refund dialog on tap, behind a time-based click filter. It holds only the
 * AlertDialog given at construction and calls the static OrderTakesActivity.dismissRefundDialog,
 * so no activity instance is kept. onClick wraps a prebuilt static join-point description into a
 * join point and passes it to filterClick. filterClick runs performClick only when enough time has
 * passed since the last accepted click recorded in ClickFilter.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OrderTakesDialogAClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final AlertDialog dialog;

    static {
        initStaticPart();
    }

    OrderTakesDialogAClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", OrderTakesDialogAClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderTakesActivity$$Lambda$9",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(OrderTakesDialogAClickListener listener, View view, JoinPoint joinPoint) {
        OrderTakesActivity.dismissRefundDialog(listener.dialog, view);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(OrderTakesDialogAClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // With an interval of 300 and the last accepted tap at 1000, a tap at 1200 is filtered
        // because 200 is less than 300, while a tap at 1300 passes and becomes the new last click.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Throwables from the dismissal are printed, not rethrown, and the tap stays
                // recorded as accepted.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
