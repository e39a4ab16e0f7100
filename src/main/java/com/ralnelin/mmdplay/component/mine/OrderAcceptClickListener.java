/*
 * Filters clicks by elapsed time and sends accepted ones to OrderAcceptActivity.showScreen with
 * the clicked view. The onClick description is built once in the static initializer, and each
 * click wraps it into a join point. onClickAround reads and sets the last-click time kept behind
 * ClickFilterHook before invoking onClickBody.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OrderAcceptClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    private final OrderAcceptActivity activity;

    static {
        initStaticParts();
    }

    OrderAcceptClickListener(OrderAcceptActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", OrderAcceptClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderAcceptActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(OrderAcceptClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.showScreen(view);
    }

    @Override public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores clicks that follow the last accepted click sooner than the filter interval.
    private static final void onClickAround(OrderAcceptClickListener listener, View view, JoinPoint joinPoint,
            ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            // The clock is read again rather than reusing the value tested above, so the stored
            // time can be slightly later than the one compared.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A dropped click leaves the stored time unchanged, so repeated fast taps do not
            // extend the wait; the interval still counts from the last accepted click.
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
