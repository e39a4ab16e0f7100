/*
 * Forwards a tap to OrderTakesActivity.cancelRefund with the record, list position and dialog
 * captured when the listener was built, after a debounce check. The static initializer prepares
 * one join-point description for the class, and onClick turns it into a join point on each tap.
 * filterClick reads ClickFilter's last-click time and interval, records the new time when the tap
 * passes, and then invokes performClick.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordItem;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OrderTakesPositionDialogClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final OrderTakesActivity activity;
    private final OrderRecordItem record;
    /**
     * Fixed at construction, so cancelRefund receives the position from when the listener was
     * created; if the list shifts before the tap, this value is still what gets passed.
     */
    private final int position;
    private final AlertDialog dialog;

    static {
        initStaticPart();
    }

    OrderTakesPositionDialogClickListener(OrderTakesActivity activity, OrderRecordItem record, int position, AlertDialog dialog) {
        this.activity = activity;
        this.record = record;
        this.position = position;
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", OrderTakesPositionDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderTakesActivity$$Lambda$10",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(OrderTakesPositionDialogClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.cancelRefund(listener.record, listener.position, listener.dialog, view);
    }
    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(OrderTakesPositionDialogClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // With an interval of 500 and the last accepted tap at 8000, a tap at 8499 gives 499 and
        // is logged as filtered, while a tap at 8500 gives 500 and calls cancelRefund.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // A failure inside cancelRefund is printed here and does not reach the view's
                // click dispatch.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
