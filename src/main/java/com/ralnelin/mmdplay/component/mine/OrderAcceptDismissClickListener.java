/*
 * Applies the shared click-time filter before calling the static
 * OrderAcceptActivity.dismissRefuseDialog with the stored AlertDialog and the clicked view. A
 * static onClick description is made once when the class loads, and each onClick builds a join
 * point from it. onClickAround decides from the elapsed time whether onClickBody runs or the tap
 * is only logged.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OrderAcceptDismissClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    private final AlertDialog dialog;

    static {
        initStaticParts();
    }

    OrderAcceptDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", OrderAcceptDismissClickListener.class);
        // The signature strings describe an onClick that takes one View and returns void; the last
        // argument to makeSJP is the line recorded for the join point.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderAcceptActivity$$Lambda$5",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(OrderAcceptDismissClickListener listener, View view, JoinPoint joinPoint) {
        OrderAcceptActivity.dismissRefuseDialog(listener.dialog, view);
    }

    @Override public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores clicks that follow the last accepted click sooner than the filter interval.
    private static final void onClickAround(OrderAcceptDismissClickListener listener, View view, JoinPoint joinPoint,
            ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            // Because the time is set before dismissRefuseDialog runs, a second tap within the
            // interval is dropped even if the first one failed.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
