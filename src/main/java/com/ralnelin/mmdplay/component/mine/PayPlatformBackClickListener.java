/*
 * Opens the bill list from PayPlatformActivity on tap, dropping repeated taps that fall inside
 * ClickFilter's interval. A join-point description is built once when the class loads, and each
 * onClick wraps it with this listener and the view. filterClick decides whether to call
 * performClick by subtracting ClickFilter's last accepted time from the current time.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PayPlatformBackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final PayPlatformActivity activity;
    static {
        initStaticPart();
    }
    PayPlatformBackClickListener(PayPlatformActivity activity) {
        this.activity = activity;
    }
    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", PayPlatformBackClickListener.class);
        // Describes an onClick method execution that takes a View and returns void on the named
        // type; only this description is stored, and makeJP pairs it with the runtime values on
        // each tap.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.PayPlatformActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(PayPlatformBackClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.openBillList(view);
    }
    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(PayPlatformBackClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Only a gap of at least the interval passes: with an interval of 500 and the last tap at
        // 2000, a tap at 2400 is logged and ignored.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
