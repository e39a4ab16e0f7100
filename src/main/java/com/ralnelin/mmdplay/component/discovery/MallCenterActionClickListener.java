/*
 * Forwards a click to MallCenterActivity.onRuleClick only if the rapid-click filter lets it
 * through. onClick turns the click into an AspectJ join point, using the static part created once
 * in the class initializer, and calls filterRapidClick. That method checks the time since
 * ClickFilter's last accepted click against its interval, and then either records the time and
 * invokes the activity or logs the click and drops it.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

final class MallCenterActionClickListener implements View.OnClickListener {

    private final MallCenterActivity activity;

    MallCenterActionClickListener(MallCenterActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        JoinPoint jointPoint = Factory.makeJP(clickPointcut, this, this, view);
        filterRapidClick(this, view, jointPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }
    /**
     * Set by the static block that follows. Because that block appears later in the file, it
     * overwrites this null before any onClick can run.
     */
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("<Unknown>", MallCenterActionClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.MallCenterActivity$$Lambda$1", "android.view.View", "arg0", "", "void"),
                0);
    }

    private static final void invokeActivityClick(
            MallCenterActionClickListener clickListener, View view, JoinPoint jointPoint) {
        clickListener.activity.onRuleClick(view);
    }

    // Drops clicks that follow the previous accepted click too closely
    private static final void filterRapidClick(
            MallCenterActionClickListener clickListener, View view, JoinPoint jointPoint, ClickFilter filter, ProceedingJoinPoint proceed) {
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // The stamp on the previous line is already written, so a Throwable from
                // onRuleClick is only printed here. A following click within the interval is still
                // filtered.
                invokeActivityClick(clickListener, view, proceed);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
