package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordItem;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that hands the record and dialog to cancelOrder, gated by the shared click
 * filter.
 */
final class OrderTakesRecordDialogClickListener implements View.OnClickListener {

    /**
     * Built once at class load; every click reuses it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final OrderTakesActivity activity;
    private final OrderRecordItem record;
    private final AlertDialog dialog;

    static {
        initStaticPart();
    }

    OrderTakesRecordDialogClickListener(OrderTakesActivity activity, OrderRecordItem record, AlertDialog dialog) {
        this.activity = activity;
        this.record = record;
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", OrderTakesRecordDialogClickListener.class);
        // The signature names a lambda class of the activity rather than this listener.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderTakesActivity$$Lambda$6",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The same join point is passed twice; the cast requires it to implement
        // ProceedingJoinPoint.
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(OrderTakesRecordDialogClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.cancelOrder(listener.record, listener.dialog, view);
    }
    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(OrderTakesRecordDialogClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // One global window applies to every filtered listener. With an interval of 500 and the
        // last click at 3000, a tap at 3200 is ignored and one at 3500 runs.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is stored before cancelOrder runs, so a throwing call still blocks repeats
            // for the interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Exceptions from cancelOrder are printed and not rethrown.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
