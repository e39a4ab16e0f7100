/*
 * Passes a dialog button click to RegisterInfoActivity.onDialogCancelClick, along with the stored
 * AlertDialog, only when ClickFilter's interval has passed since the last accepted click. onClick
 * builds an AspectJ join point from the class-wide static part. guardedClick then checks and
 * updates ClickFilter's static last-click time and calls doClick. That time is read and written
 * only through ClickFilter's static methods, so a click accepted here also holds back clicks on
 * the other listeners that run the same check.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AlertDialogClickFilter implements View.OnClickListener {
    /**
     * The dialog handed to the cancel handler on each accepted click; it is fixed at construction.
     */
    private final AlertDialog dialog;
    AlertDialogClickFilter(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // staticPart is filled when the class loads, before any instance can exist, so it is
        // already set when a click arrives.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickFilter aspect = ClickFilter.aspectOf();
        guardedClick(this,view,joinPoint,aspect,(ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart staticPart;

    static {
        initHookPoint();
    }

    private static void initHookPoint() {
        // The static part describes the execution of a public void onClick(View) on the type named
        // in the signature, and all instances share it.
        Factory factory = new Factory("<Unknown>", AlertDialogClickFilter.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.RegisterInfoActivity$$Lambda$5", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void doClick(AlertDialogClickFilter filter, View view, JoinPoint joinPoint){
        RegisterInfoActivity.onDialogCancelClick(filter.dialog, view);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void guardedClick(AlertDialogClickFilter filter, android.view.View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint activityJoinPoint) {
        // Example: with a 500 ms interval and the last accepted click at 1000, a click at 1300 is
        // dropped (300 < 500), while a click at 1500 runs.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is stamped before the handler runs, so a handler that throws still starts a
            // new interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                doClick(filter, view, activityJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A dropped click leaves the stored time unchanged, so the wait is measured from the
            // last accepted click, not from the last attempt.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
