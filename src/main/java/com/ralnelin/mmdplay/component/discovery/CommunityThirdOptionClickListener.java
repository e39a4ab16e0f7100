/*
 * Connects the third option of a CommunityActivity dialog to onAddVoiceTopicClicked, passing the
 * dialog and the clicked view. A click goes to onClick, which creates a join point from the static
 * part prepared at class load. It then goes to throttledClick, which checks ClickFilter's shared
 * last-click time and interval and only then calls dispatchClick. Clicks inside the interval,
 * including ones right after a click on another throttled view, are logged and ignored.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommunityThirdOptionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    private final CommunityActivity activity;
    private final AlertDialog dialog;

    static {
        // Static initialization fills joinPoint before the first instance can exist, so onClick
        // never sees it null.
        initJoinPoint();
    }

    CommunityThirdOptionClickListener(CommunityActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", CommunityThirdOptionClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.CommunityActivity$$Lambda$3", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(CommunityThirdOptionClickListener listener, View view, JoinPoint point) {
        listener.activity.onAddVoiceTopicClicked(listener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        throttledClick(this, view, linkClosureAndJoinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    // Drops repeated clicks that arrive within the filter interval
    private static final void throttledClick(CommunityThirdOptionClickListener listener, View view, JoinPoint point, ClickFilter clickFilter, ProceedingJoinPoint proceedingPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                dispatchClick(listener, view, proceedingPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // A rejected click leaves the stored timestamp unchanged, so the interval is still
            // measured from the last accepted click.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
