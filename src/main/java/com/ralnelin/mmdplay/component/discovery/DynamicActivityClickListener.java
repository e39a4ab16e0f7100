/*
 * Each click is wrapped in an AspectJ join point built from one static part, which is prepared
 * when the class loads, and then runs through filterRapidClick. That method reads and updates the
 * last accepted click time through ClickFilter's static accessors. Only clicks at least
 * getClickInterval() apart reach the activity; the rest are logged and discarded.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

/**
 * Click listener for DynamicActivity. It forwards to onBackClicked through the rapid-click filter.
 */
final class DynamicActivityClickListener implements View.OnClickListener {

    private final DynamicActivity activity;

    DynamicActivityClickListener(DynamicActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        JoinPoint jointPoint = Factory.makeJP(clickPointcut, this, this, view);
        filterRapidClick(this, view, jointPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("<Unknown>", DynamicActivityClickListener.class);
        // The static part records the execution of an onClick(View) method returning void. Every
        // join point made in onClick reuses it.
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.DynamicActivity$$Lambda$0", "android.view.View", "arg0", "", "void"),
                0);
    }

    private static final void invokeActivityClick(
            DynamicActivityClickListener clickListener, View view, JoinPoint jointPoint) {
        clickListener.activity.onBackClicked(view);
    }

    // Drops clicks that follow the previous accepted click too closely
    private static final void filterRapidClick(
            DynamicActivityClickListener clickListener, View view, JoinPoint jointPoint, ClickFilter filter, ProceedingJoinPoint proceed) {
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // Example with a 600 ms interval and a last accepted click at 2000 ms: a click at 2599
            // ms gives 599 < 600 and is dropped, while one at 2600 ms passes and moves the stamp
            // to 2600.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeActivityClick(clickListener, view, proceed);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
