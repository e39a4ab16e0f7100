/*
 * Throttles clicks on a control tied to an AlertDialog and, for accepted ones, calls the static
 * OrderAcceptActivity.dismissAcceptDialog with that dialog and the clicked view. The onClick
 * description is built once at class load, and onClick wraps it into a join point. onClickAround
 * checks the elapsed time since the last accepted click before calling onClickBody.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OrderAcceptConfirmClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Set once in the constructor; the listener keeps no activity, so the dialog and view are all
     * it passes on.
     */
    private final AlertDialog dialog;

    static {
        initStaticParts();
    }

    OrderAcceptConfirmClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", OrderAcceptConfirmClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderAcceptActivity$$Lambda$7",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(OrderAcceptConfirmClickListener listener, View view, JoinPoint joinPoint) {
        OrderAcceptActivity.dismissAcceptDialog(listener.dialog, view);
    }

    @Override public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores clicks that follow the last accepted click sooner than the filter interval.
    private static final void onClickAround(OrderAcceptConfirmClickListener listener, View view, JoinPoint joinPoint,
            ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        // With an interval of 1000 ms and a last accepted click at 5000, a tap at 5999 gives 999
        // and is dropped, while one at 6000 runs.
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // A failure in dismissAcceptDialog is printed here and not rethrown from onClick.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
