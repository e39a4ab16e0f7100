/*
 * Cancels a CommunityActivity dialog on click by calling the static
 * CommunityActivity.onCancelDialogClicked with the stored dialog and the view, so no activity
 * instance is held. onClick joins the static join point part with this listener and the view.
 * throttledClick forwards the click only when at least ClickFilter's interval has passed since its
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

final class CommunityStaticClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * The only instance state; it is set in the constructor and passed on to the static cancel
     * handler.
     */
    private final AlertDialog dialog;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", CommunityStaticClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.CommunityActivity$$Lambda$4", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(CommunityStaticClickListener listener, View view, JoinPoint point) {
        CommunityActivity.onCancelDialogClicked(listener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        throttledClick(this, view, linkClosureAndJoinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    CommunityStaticClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    // Drops repeated clicks that arrive within the filter interval
    private static final void throttledClick(CommunityStaticClickListener listener, View view, JoinPoint point, ClickFilter clickFilter, ProceedingJoinPoint proceedingPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Updating the timestamp here, before dispatch, means a cancel click that fails still
            // blocks the next click for the interval.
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
