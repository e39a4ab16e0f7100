/*
 * Debounces taps and sends accepted ones to the static UserDetailActivity.dismissDialog with the
 * stored dialog and the clicked view. onClick turns each tap into a JoinPoint built from a static
 * part that is created once, then calls filteredOnClick. That method checks and updates the static
 * last-click time in ClickFilter. The debounce window is therefore shared with every other
 * listener that uses ClickFilter.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Forwards to the static UserDetailActivity.dismissDialog and needs only the dialog.
 */
final class UserDetailStaticClickListener implements View.OnClickListener {

    /**
     * Shared by all instances and filled in during class initialization, before any onClick can
     * read it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final AlertDialog dialog;

    static {
        initJoinPoints();
    }

    UserDetailStaticClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", UserDetailStaticClickListener.class);
        // Describes a method execution of a void onClick that takes one View, with the declaring
        // type named by the string; makeJP later adds the runtime values.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$11", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(UserDetailStaticClickListener userDetailStaticClickListener, View view, JoinPoint joinPoint) {
        // Calls through the class, so this listener keeps only the dialog.
        UserDetailActivity.dismissDialog(userDetailStaticClickListener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        // Records this listener as this and target, and the view as the only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickFilter clickFilter = ClickFilter.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        filteredOnClick(this, view, joinPoint, clickFilter, proceedingJoinPoint);
    }

    private static final void filteredOnClick(UserDetailStaticClickListener userDetailStaticClickListener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the click only when the filter interval has passed since the last accepted click
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The stamp is written before dismissDialog runs, so a throwing dismiss still blocks
            // repeat taps for the interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // Example: with an interval of 500 ms and a last stamp at 800, a tap at 1299 is
                // dropped and a tap at 1300 reaches this call.
                onClickBody(userDetailStaticClickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A dropped tap is logged and nothing else changes, so the next accepted time is still
            // the last stamp plus the interval.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
