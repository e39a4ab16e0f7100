/*
 * Passes a click, with the AlertDialog captured at construction, to the static
 * MallCenterDetailActivity.onCancelClick, but only if enough time has passed since the last
 * accepted click. onClick creates an AspectJ join point from the class's static part and hands it
 * to filterRapidClick. That method compares elapsed time with ClickFilter's interval and then
 * either stamps the time and calls invokeActivityClick, or logs the click and drops it.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

final class MallCenterDetailHelperClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

    MallCenterDetailHelperClickListener(AlertDialog dialog) {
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
        Factory factory = new Factory("<Unknown>", MallCenterDetailHelperClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.MallCenterDetailActivity$$Lambda$1", "android.view.View", "arg0", "", "void"),
                0);
    }

    private static final void invokeActivityClick(
            MallCenterDetailHelperClickListener clickListener, View view, JoinPoint jointPoint) {
        // onCancelClick is called on the class itself, so this listener needs only the dialog and
        // holds no activity reference.
        MallCenterDetailActivity.onCancelClick(clickListener.dialog, view);
    }

    // Drops clicks that follow the previous accepted click too closely
    private static final void filterRapidClick(
            MallCenterDetailHelperClickListener clickListener, View view, JoinPoint jointPoint, ClickFilter filter, ProceedingJoinPoint proceed) {
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // Stamped before the call: a Throwable from onCancelClick is printed, but the click
            // still counts toward the interval.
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
