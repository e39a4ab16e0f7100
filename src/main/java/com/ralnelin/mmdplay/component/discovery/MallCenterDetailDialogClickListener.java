/*
 * Delivers a click to MallCenterDetailActivity.onConfirmClick, together with the AlertDialog
 * captured at construction, unless it follows the last accepted click too closely. onClick makes
 * an AspectJ join point from the static part set up in the class initializer and calls
 * filterRapidClick. That method checks ClickFilter's last click time and interval, and then either
 * records the time and calls invokeActivityClick, or logs the click and ignores it.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

final class MallCenterDetailDialogClickListener implements View.OnClickListener {

    private final MallCenterDetailActivity activity;
    /**
     * Dialog captured at construction; it is passed with the clicked view to onConfirmClick.
     */
    private final AlertDialog dialog;

    MallCenterDetailDialogClickListener(MallCenterDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        JoinPoint jointPoint = Factory.makeJP(clickPointcut, this, this, view);
        filterRapidClick(this, view, jointPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("<Unknown>", MallCenterDetailDialogClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.MallCenterDetailActivity$$Lambda$2", "android.view.View", "arg0", "", "void"),
                0);
    }

    private static final void invokeActivityClick(
            MallCenterDetailDialogClickListener clickListener, View view, JoinPoint jointPoint) {
        clickListener.activity.onConfirmClick(clickListener.dialog, view);
    }

    // Drops clicks that follow the previous accepted click too closely
    private static final void filterRapidClick(
            MallCenterDetailDialogClickListener clickListener, View view, JoinPoint jointPoint, ClickFilter filter, ProceedingJoinPoint proceed) {
        // The timing state comes through static ClickFilter accessors that the sibling listeners
        // also use. A click accepted by any of them starts the interval for this one too.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeActivityClick(clickListener, view, proceed);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // Nothing reaches the activity; only this log entry records the dropped click.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
