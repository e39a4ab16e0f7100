/*
 * Sends clicks on its view to CommunityActivity.onPublishClicked and filters out repeats. onClick
 * makes a join point from the static signature and passes it with the view to throttledClick. That
 * method lets the click through only when the time since ClickFilter's last accepted click is at
 * least the interval, then updates that timestamp and calls dispatchClick. The timestamp is shared
 * static state, so clicks accepted on other views count here too.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommunityClickListener implements View.OnClickListener {
    private final CommunityActivity activity;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", CommunityClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.CommunityActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    // Drops repeated clicks that arrive within the filter interval
    private static final void throttledClick(CommunityClickListener listener, View view, JoinPoint point, ClickFilter clickFilter, ProceedingJoinPoint proceedingPoint) {
        // With an interval of 500 ms and a last click at 2000, a tap at 2300 is dropped and one at
        // 2500 passes, since the test uses >=.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                dispatchClick(listener, view, proceedingPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    CommunityClickListener(CommunityActivity communityActivity) {
        this.activity = communityActivity;
    }

    private static final void dispatchClick(CommunityClickListener listener, View view, JoinPoint point) {
        listener.activity.onPublishClicked(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        throttledClick(this, view, linkClosureAndJoinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }
}
