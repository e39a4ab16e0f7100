/*
 * Routes a tap on a record row through a time-based debounce before calling
 * OrderAcceptActivity.acceptOrder with the record and dialog captured at construction. When the
 * class loads it builds one static join-point description. Each onClick wraps that description,
 * this listener and the view into a join point. filterClick then compares the current time with
 * the last accepted click held by ClickFilter, and either calls performClick or logs the tap as
 * dropped.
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

/**
 * Click handler for a record row that hands the record and its dialog to the activity's
 * acceptOrder, but only when the shared click filter lets the click through.
 */
final class OrderAcceptRecordClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and reused by every onClick, so it must be non-null
     * before the first tap.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final OrderAcceptActivity activity;
    private final OrderRecordItem record;
    private final AlertDialog dialog;

    static {
        initStaticPart();
    }

    OrderAcceptRecordClickListener(OrderAcceptActivity activity, OrderRecordItem record, AlertDialog dialog) {
        this.activity = activity;
        this.record = record;
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", OrderAcceptRecordClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderAcceptActivity$$Lambda$8",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        // The cast on the next line relies on makeJP returning an object that is also a
        // ProceedingJoinPoint; otherwise a ClassCastException escapes before any filtering
        // happens.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(OrderAcceptRecordClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.acceptOrder(listener.record, listener.dialog, view);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(OrderAcceptRecordClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // With an interval of 500 and the last accepted tap at 4000, a tap at 4300 gives 300 and
        // is dropped, while a tap at 4500 gives exactly 500 and passes because the test is >=.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Anything acceptOrder throws, errors included, is printed and swallowed, and the
                // tap still counts as accepted.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
