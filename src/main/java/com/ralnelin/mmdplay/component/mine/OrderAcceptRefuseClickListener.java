/*
 * Confirms a refusal from the OK button of the refuse dialog. Each click builds a join point from
 * the static part made at class load, and onClickAround lets it through only when
 * ClickFilterHook's shared interval has passed. An accepted click stamps the shared time and calls
 * onClickBody, which hands the bound order, dialog and view to OrderAcceptActivity.refuseOrder.
 * Rejected clicks are logged and go no further.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordItem;
import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Passes the clicked order record and its dialog to OrderAcceptActivity.refuseOrder, gated by the
 * ClickFilterHook throttle.
 */
final class OrderAcceptRefuseClickListener implements View.OnClickListener {

    /**
     * The null initializer comes before the static block, so by textual order initStaticParts runs
     * after it and its value is kept.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * All three fields are fixed at construction. The activity must be non-null, because
     * onClickBody dereferences it on every accepted click.
     */
    private final OrderRecordItem orderRecordItem;
    private final AlertDialog dialog;
    private final OrderAcceptActivity activity;

    static {
        // Runs at class load, so the static part exists before any click.
        initStaticParts();
    }

    /**
     * Item and dialog are bound once, so every click refuses the same order with the same dialog.
     */
    OrderAcceptRefuseClickListener(OrderAcceptActivity activity,
        OrderRecordItem orderRecordItem, AlertDialog dialog) {
        this.activity = activity;
        this.orderRecordItem = orderRecordItem;
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", OrderAcceptRefuseClickListener.class);
        // Describes one execution of onClick(View) returning void. It is metadata for the join
        // point and does not decide which method runs.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderAcceptActivity$$Lambda$6",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(OrderAcceptRefuseClickListener listener, View v, JoinPoint joinPoint) {
        // Argument order is item, dialog, then the clicked view, as refuseOrder expects.
        listener.activity.refuseOrder(listener.orderRecordItem,listener.dialog,v);
    }

    @Override public void onClick(View v) {
        // A new join point is made per click, holding this listener and the view. onClickAround
        // passes it to onClickBody, which does not use it.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores clicks that follow the last accepted click sooner than the filter interval.
    private static final void onClickAround(OrderAcceptRefuseClickListener listener, View v, JoinPoint joinPoint,
            ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        // The throttle timestamp is global, so a tap here within the interval after any filtered
        // click, on any screen, is ignored. If the interval were 500 ms and the last click was at
        // 1000, a tap at 1400 is dropped and one at 1500 is accepted.
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            // Set before refuseOrder runs, so a second tap cannot send the refusal twice within
            // one interval, even if the first fails.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, v, proceedingJoinPoint);
            } catch (Throwable e) {
                // Exceptions from refuseOrder are only printed.
                e.printStackTrace();
            }
        } else {
            // When a click is rejected, refuseOrder is not called and the last click time keeps
            // its earlier value.
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
