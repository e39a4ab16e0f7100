/*
 * Handles the cancel click of an SnsTopicDetailActivity dialog by calling the static
 * SnsTopicDetailActivity.onCancelClicked with the stored dialog and the view, so each instance
 * keeps only the dialog. onClick turns the click into a join point from the static part made at
 * class load. throttledClick passes it on only when ClickFilter's interval has elapsed since its
 * last accepted click, and otherwise logs and drops it.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SnsTopicDetailViewClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * Set by the constructor and passed unchanged to the static cancel handler on each accepted
     * click.
     */
    private final AlertDialog dialog;

    static {
        initJoinPoint();
    }

    SnsTopicDetailViewClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", SnsTopicDetailViewClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.SnsTopicDetailActivity$$Lambda$3", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(SnsTopicDetailViewClickListener listener, View view, JoinPoint point) {
        SnsTopicDetailActivity.onCancelClicked(listener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        throttledClick(this, view, linkClosureAndJoinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    // Drops repeated clicks that arrive within the filter interval
    private static final void throttledClick(SnsTopicDetailViewClickListener listener, View view, JoinPoint point, ClickFilter clickFilter, ProceedingJoinPoint proceedingPoint) {
        // All throttled listeners read and write this same ClickFilter time, so a cancel tap right
        // after another accepted click is dropped.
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
}
