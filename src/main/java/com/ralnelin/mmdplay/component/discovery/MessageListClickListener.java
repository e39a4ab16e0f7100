/*
 * Forwards a click to MessageListActivity.onBackClick, but only when the rapid-click filter lets
 * it through. onClick builds an AspectJ join point from a static part that is created once when
 * the class loads, and passes it to filterRapidClick. That method compares the time since
 * ClickFilter's last accepted click with its interval, and then either records the time and
 * invokes the activity or logs the click and drops it.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

final class MessageListClickListener implements View.OnClickListener {

    private final MessageListActivity activity;

    MessageListClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        JoinPoint jointPoint = Factory.makeJP(clickPointcut, this, this, view);
        filterRapidClick(this, view, jointPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }
    /**
     * Stays null only until the static block below runs. That block comes later in the file, so
     * the field is set before any instance exists.
     */
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("<Unknown>", MessageListClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.MessageListActivity$$Lambda$0", "android.view.View", "arg0", "", "void"),
                0);
    }

    private static final void invokeActivityClick(
            MessageListClickListener clickListener, View view, JoinPoint jointPoint) {
        clickListener.activity.onBackClick(view);
    }

    // Drops clicks that follow the previous accepted click too closely
    private static final void filterRapidClick(
            MessageListClickListener clickListener, View view, JoinPoint jointPoint, ClickFilter filter, ProceedingJoinPoint proceed) {
        // Example with a 400 ms interval and a last accepted click at 800 ms: a click at 1100 ms
        // is dropped (300 < 400), while one at 1200 ms passes and stamps 1200.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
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
