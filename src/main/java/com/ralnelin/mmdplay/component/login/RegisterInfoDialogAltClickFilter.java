/*
 * Sends the pick-photo button click of an AlertDialog to RegisterInfoActivity.onPickPhotoClick,
 * passing the dialog along, and only when ClickFilter's interval has passed since the last
 * accepted click. The constructor stores both the activity and the dialog. onClick builds a join
 * point from the static part created at class load and calls guardedClick. guardedClick checks and
 * updates ClickFilter's shared last-click time before doClick forwards the call. A quick double
 * press on the dialog button therefore calls onPickPhotoClick at most once per interval.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class RegisterInfoDialogAltClickFilter implements View.OnClickListener {
    /**
     * The dialog given to onPickPhotoClick with the view, for the handler to act on.
     */
    private final AlertDialog dialog;
    /**
     * The activity whose onPickPhotoClick handles accepted clicks.
     */
    private final RegisterInfoActivity activity;
    RegisterInfoDialogAltClickFilter(RegisterInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // staticPart has already been assigned by the class initializer when any instance handles
        // a click.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickFilter aspect = ClickFilter.aspectOf();
        guardedClick(this,view,joinPoint,aspect,(ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart staticPart;

    static {
        initHookPoint();
    }

    private static void initHookPoint() {
        Factory factory = new Factory("<Unknown>", RegisterInfoDialogAltClickFilter.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.RegisterInfoActivity$$Lambda$4", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void doClick(RegisterInfoDialogAltClickFilter filter, View view, JoinPoint joinPoint){
        filter.activity.onPickPhotoClick(filter.dialog, view);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void guardedClick(RegisterInfoDialogAltClickFilter filter, android.view.View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint activityJoinPoint) {
        // Example: with a 500 ms interval and the last accepted click at 2000, a second tap at
        // 2150 is filtered, so onPickPhotoClick runs only once for the double press.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The stamp precedes the handler call, so a throwing handler still blocks clicks
            // within the next interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                doClick(filter, view, activityJoinPoint);
            } catch (Throwable e) {
                // Throwables from onPickPhotoClick are printed, not rethrown, so they do not leave
                // the listener.
                e.printStackTrace();
            }
        } else {
            // A filtered tap leaves the dialog and the stored time untouched.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
