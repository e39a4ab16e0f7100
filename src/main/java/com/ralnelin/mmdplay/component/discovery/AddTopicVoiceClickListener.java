/*
 * Forwards a click to AddTopicVoiceActivity.publish only when it is not a repeat. onClick wraps
 * the call in a join point built from the static part made when the class loads. throttledClick
 * then compares the time since ClickFilter's last accepted click with ClickFilter's interval
 * before calling dispatchClick. That timestamp is static in ClickFilter, so all listeners that use
 * it share one throttle.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AddTopicVoiceClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    private final AddTopicVoiceActivity activity;

    static {
        // Runs once when the class loads, so joinPoint is set before any instance can receive a
        // click.
        initJoinPoint();
    }

    AddTopicVoiceClickListener(AddTopicVoiceActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", AddTopicVoiceClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.AddTopicVoiceActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(AddTopicVoiceClickListener listener, View view, JoinPoint point) {
        listener.activity.publish(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        throttledClick(this, view, linkClosureAndJoinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    // Drops repeated clicks that arrive within the filter interval
    private static final void throttledClick(AddTopicVoiceClickListener listener, View view, JoinPoint point, ClickFilter clickFilter, ProceedingJoinPoint proceedingPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is stored before dispatching, so a click whose handler throws still starts
            // a new interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                dispatchClick(listener, view, proceedingPoint);
            } catch (Throwable throwable) {
                // Any Throwable from the handler is printed and swallowed, so it never reaches the
                // view's click dispatch.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
