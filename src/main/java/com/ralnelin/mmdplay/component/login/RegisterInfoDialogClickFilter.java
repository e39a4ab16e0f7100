/*
 * Passes the take-photo button click of an AlertDialog to RegisterInfoActivity.onTakePhotoClick
 * together with that dialog, subject to ClickFilter's minimum interval between accepted clicks.
 * The activity and the dialog are both fixed at construction. onClick creates a join point from
 * the class-wide static part, and guardedClick compares the current time with ClickFilter's stored
 * last-click time. Only when enough time has passed does guardedClick store the new time and call
 * doClick. Because the time is shared through ClickFilter's static methods, this button and the
 * other guarded listeners hold each other back.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class RegisterInfoDialogClickFilter implements View.OnClickListener {
    /**
     * The dialog passed to onTakePhotoClick on each accepted click.
     */
    private final AlertDialog dialog;
    /**
     * The activity whose onTakePhotoClick performs the action.
     */
    private final RegisterInfoActivity activity;
    RegisterInfoDialogClickFilter(RegisterInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickFilter aspect = ClickFilter.aspectOf();
        guardedClick(this,view,joinPoint,aspect,(ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart staticPart;

    static {
        initHookPoint();
    }

    private static void initHookPoint() {
        Factory factory = new Factory("<Unknown>", RegisterInfoDialogClickFilter.class);
        // The signature describes onClick(View) returning void on the named type; the resulting
        // static part is shared by all instances.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.RegisterInfoActivity$$Lambda$3", "android.view.View", "arg0", "", "void"), 0);
    }
    
    private static final void doClick(RegisterInfoDialogClickFilter filter, View view, JoinPoint joinPoint){
        filter.activity.onTakePhotoClick(filter.dialog, view);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void guardedClick(RegisterInfoDialogClickFilter filter, android.view.View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint activityJoinPoint) {
        // Example: with a 500 ms interval and the last accepted click at 4000, a tap at 4499 is
        // dropped and a tap at 4500 calls onTakePhotoClick.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is recorded before the call, so an exception in onTakePhotoClick still
            // counts as a click.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                doClick(filter, view, activityJoinPoint);
            } catch (Throwable e) {
                // Errors are printed and swallowed, so a failed handler leaves the dialog open
                // unless the handler closed it before throwing.
                e.printStackTrace();
            }
        } else {
            // A rejected tap is only logged, and the dialog stays as it was.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
