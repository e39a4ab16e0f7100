/*
 * Routes the third option of an SnsTopicDetailActivity dialog to onPublishVoiceClicked, handing
 * over the dialog and the view, and ignores clicks that follow an accepted one too closely.
 * onClick builds a join point for each click from the static part set up at class load.
 * throttledClick then gates the call on ClickFilter's shared last-click time and interval. That
 * throttle state is static, so it also covers clicks on other views.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SnsTopicDetailThirdOptionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    private final SnsTopicDetailActivity activity;
    private final AlertDialog dialog;

    static {
        initJoinPoint();
    }

    SnsTopicDetailThirdOptionClickListener(SnsTopicDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", SnsTopicDetailThirdOptionClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.SnsTopicDetailActivity$$Lambda$2", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(SnsTopicDetailThirdOptionClickListener listener, View view, JoinPoint point) {
        listener.activity.onPublishVoiceClicked(listener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        throttledClick(this, view, linkClosureAndJoinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    // Drops repeated clicks that arrive within the filter interval
    private static final void throttledClick(SnsTopicDetailThirdOptionClickListener listener, View view, JoinPoint point, ClickFilter clickFilter, ProceedingJoinPoint proceedingPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is set before dispatch, so if the handler throws, the next click inside the
            // interval is still dropped.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                dispatchClick(listener, view, proceedingPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // For a 500 ms interval and a last accepted click at 9000, a tap at 9100 ends up here
            // and changes nothing.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
