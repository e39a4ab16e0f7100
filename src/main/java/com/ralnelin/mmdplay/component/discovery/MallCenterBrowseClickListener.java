/*
 * Forwards a click to MallCenterActivity.onRecordClick, but only when it is far enough after the
 * last accepted click. onClick builds an AspectJ join point from a static part prepared once at
 * class load and passes it to filterRapidClick. That method compares elapsed time with
 * ClickFilter's interval and then either stamps the time and calls invokeActivityClick, or logs
 * the click and drops it.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

final class MallCenterBrowseClickListener implements View.OnClickListener {

    private final MallCenterActivity activity;

    MallCenterBrowseClickListener(MallCenterActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // The join point carries this listener as both its this and its target, with the clicked
        // view as its single argument.
        JoinPoint jointPoint = Factory.makeJP(clickPointcut, this, this, view);
        filterRapidClick(this, view, jointPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("<Unknown>", MallCenterBrowseClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.MallCenterActivity$$Lambda$0", "android.view.View", "arg0", "", "void"),
                0);
    }

    private static final void invokeActivityClick(
            MallCenterBrowseClickListener clickListener, View view, JoinPoint jointPoint) {
        clickListener.activity.onRecordClick(view);
    }

    // Drops clicks that follow the previous accepted click too closely
    private static final void filterRapidClick(
            MallCenterBrowseClickListener clickListener, View view, JoinPoint jointPoint, ClickFilter filter, ProceedingJoinPoint proceed) {
        // Example with a 300 ms interval and a last accepted click at 5000 ms: a click at 5250 ms
        // is dropped (250 < 300), while one at 5300 ms passes and stamps 5300.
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
