/*
 * Calls CommunityDetailActivity.showMenu when its view is clicked, unless the click comes too soon
 * after the previous accepted one. The static join point part is made once at class load, and each
 * onClick joins it with this listener and the view. throttledClick then checks the elapsed time
 * against ClickFilter's interval and either dispatches the click or logs and drops it.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommunityDetailClickListener implements View.OnClickListener {
    /**
     * The activity whose showMenu receives the click; it is set once in the constructor.
     */
    private final CommunityDetailActivity activity;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", CommunityDetailClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.CommunityDetailActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    // Drops repeated clicks that arrive within the filter interval
    private static final void throttledClick(CommunityDetailClickListener listener, View view, JoinPoint point, ClickFilter clickFilter, ProceedingJoinPoint proceedingPoint) {
        // The clock is read again on the next line, so the stored time can be slightly later than
        // the one tested here.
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

    CommunityDetailClickListener(CommunityDetailActivity communityDetailActivity) {
        this.activity = communityDetailActivity;
    }

    private static final void dispatchClick(CommunityDetailClickListener listener, View view, JoinPoint point) {
        listener.activity.showMenu(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        throttledClick(this, view, linkClosureAndJoinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }
}
