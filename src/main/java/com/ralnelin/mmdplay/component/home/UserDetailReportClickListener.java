/*
 * Wraps a click so that UserDetailActivity.onReportClick runs with the dialog bound at
 * construction, but only when ClickFilter's shared interval has passed. Each click builds a join
 * point from the static part made at class load. filterClick then checks and updates ClickFilter's
 * last click time before calling invokeOnClick, which forwards the call to the activity. Rejected
 * clicks are only logged.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;

/**
 * Filtered click that forwards the captured dialog to onReportClick.
 */
final class UserDetailReportClickListener implements View.OnClickListener {
    private final UserDetailActivity activity;

    private final AlertDialog dialog;

    /**
     * The activity and dialog are kept for the listener's lifetime. The activity must not be null,
     * since invokeOnClick dereferences it on every accepted click.
     */
    UserDetailReportClickListener(final UserDetailActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static final void invokeOnClick(final UserDetailReportClickListener listener, final View view, JoinPoint joinPoint) {
        // The dialog is the one captured when the listener was made, not one looked up at click
        // time.
        listener.activity.onReportClick(listener.dialog, view);
    }

    static {
        initJoinPoints();
    }

    /**
     * It has no initializer. Because it comes after the static block, an initializer here would
     * run after initJoinPoints and reset the value it set.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("<Unknown>", UserDetailReportClickListener.class);
        // Made once when the class loads; all instances share it.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$5", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        // The join point carries this listener as both this and target, and the clicked view as
        // its one argument. invokeOnClick receives it but calls onReportClick directly.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint,
                this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void filterClick(UserDetailReportClickListener object, View view, JoinPoint joinPoint, ClickFilter clickFilter,
                          org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // ClickFilter keeps one static time for every filtered listener, so an accepted click
        // anywhere blocks this one for the whole interval.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // Set before invoking, so a slow or failing handler still starts a new window.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // 执行原方法
                invokeOnClick(object, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // Any Throwable from the handler stops here; the click just does nothing more.
                throwable.printStackTrace();
            }
        } else {
            // Dropped clicks are only logged: the handler is not called and no time is recorded,
            // so the interval still runs from the earlier accepted click.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

    }

}
