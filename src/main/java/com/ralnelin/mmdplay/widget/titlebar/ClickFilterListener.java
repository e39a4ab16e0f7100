/*
 * Click handler, used as the title bar's default left listener, that finishes the activity held by
 * its NavigationParams. It drops any click arriving within ClickFilter's interval of the last
 * accepted one. A join point describing onClick is built once in the static initializer, a fresh
 * one is made per click, and debounceClick decides whether performClick runs.
 */
package com.ralnelin.mmdplay.widget.titlebar;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ClickFilterListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint = null;

    private final TitleBar.Builder.NavigationParams params;

    static {
        initJoinPoint();
    }

    ClickFilterListener(TitleBar.Builder.NavigationParams params) {
        this.params = params;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", ClickFilterListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.widget.navigationbar.DefaultNavigationBar$Builder$DefaultNavigationParams$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void performClick(ClickFilterListener instance, View params, JoinPoint joinPoint) {
        instance.params.finishActivity(params);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ClickFilterListener.joinPoint, this, this, v);
        debounceClick(this, v, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void debounceClick(ClickFilterListener params, View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint pjp) {
        // The last-click time lives in ClickFilter's static state and is updated only for accepted
        // clicks, so dropped clicks don't extend the window; with a 500 ms interval, clicks at 0,
        // 300 and 600 ms run, are dropped and run.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            // Any Throwable from finishing, such as a context that isn't an Activity, is printed
            // rather than propagated.
            try {
                performClick(params, view, pjp);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }


}
