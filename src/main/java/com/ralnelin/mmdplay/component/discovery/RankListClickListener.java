/*
 * Calls RankListActivity.onBackClicked for a click on its view, unless the click repeats one
 * accepted less than ClickFilter's interval ago. onClick pairs the static join point part, made
 * when the class loads, with this listener and the view. throttledClick makes the timing decision,
 * updates ClickFilter's shared timestamp and then runs dispatchClick.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class RankListClickListener implements View.OnClickListener {
    private final RankListActivity activity;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", RankListClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.RankListActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    // Drops repeated clicks that arrive within the filter interval
    private static final void throttledClick(RankListClickListener listener, View view, JoinPoint point, ClickFilter clickFilter, ProceedingJoinPoint proceedingPoint) {
        // Say the interval is 500 ms and the last accepted click was at 7000: a tap at 7200 is
        // dropped, while one at 7600 calls onBackClicked.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                dispatchClick(listener, view, proceedingPoint);
            } catch (Throwable throwable) {
                // A Throwable from onBackClicked is printed and swallowed here.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    RankListClickListener(RankListActivity rankListActivity) {
        this.activity = rankListActivity;
    }

    private static final void dispatchClick(RankListClickListener listener, View view, JoinPoint point) {
        listener.activity.onBackClicked(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        throttledClick(this, view, linkClosureAndJoinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }
}
