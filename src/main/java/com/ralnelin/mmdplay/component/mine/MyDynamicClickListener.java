/*
 * Guards MyDynamicActivity.onBackClick with an elapsed-time filter. A static description of
 * onClick is prepared when the class loads, and onClick builds a join point from it for each tap.
 * onClickAround then either records the time and calls onClickBody or logs the dropped tap.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Throttles clicks for MyDynamicActivity through the shared ClickFilterHook before onBackClick
 * runs.
 */
final class MyDynamicClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    private final MyDynamicActivity activity;

    static {
        initStaticParts();
    }

    MyDynamicClickListener(MyDynamicActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", MyDynamicClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.MyDynamicActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(MyDynamicClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onBackClick(view);
    }

    @Override public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The cast relies on the object from Factory.makeJP also implementing ProceedingJoinPoint;
        // onClickBody receives it but acts only on the listener and view.
        onClickAround(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores clicks that follow the last accepted click sooner than the filter interval.
    private static final void onClickAround(MyDynamicClickListener listener, View view, JoinPoint joinPoint,
            ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        // The last-click time is read through static ClickFilterHook methods with no key for this
        // listener, so a click accepted by another listener using them, such as the order accept
        // ones, also starts the interval here.
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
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
