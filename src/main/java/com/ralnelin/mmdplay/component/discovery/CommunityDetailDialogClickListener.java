/*
 * Passes a click to CommunityDetailActivity.onDeleteConfirmed, together with the AlertDialog
 * captured at construction, unless it comes too soon after the last accepted click. onClick
 * creates an AspectJ join point from the static part prepared in the class initializer and calls
 * filterRapidClick. That method tests the elapsed time against ClickFilter's interval and then
 * either invokes the activity or logs and ignores the click.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

final class CommunityDetailDialogClickListener implements View.OnClickListener {

    private final CommunityDetailActivity activity;
    private final AlertDialog dialog;

    CommunityDetailDialogClickListener(CommunityDetailActivity activity, AlertDialog dialog) {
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
        Factory factory = new Factory("<Unknown>", CommunityDetailDialogClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.CommunityDetailActivity$$Lambda$9", "android.view.View", "arg0", "", "void"),
                0);
    }

    private static final void invokeActivityClick(
            CommunityDetailDialogClickListener clickListener, View view, JoinPoint jointPoint) {
        clickListener.activity.onDeleteConfirmed(clickListener.dialog, view);
    }

    // Drops clicks that follow the previous accepted click too closely
    private static final void filterRapidClick(
            CommunityDetailDialogClickListener clickListener, View view, JoinPoint jointPoint, ClickFilter filter, ProceedingJoinPoint proceed) {
        // The last-click time is read and written through the same static ClickFilter accessors
        // that the sibling listeners use. An accepted click on any of them therefore also blocks
        // this one until the interval has passed.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeActivityClick(clickListener, view, proceed);
            } catch (Throwable throwable) {
                // A Throwable from onDeleteConfirmed is printed, not rethrown.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
