/*
 * Filters clicks whose action is the static UserDetailActivity.dismissDialog, called with the
 * dialog captured at construction and the clicked view. onClick builds a join point from the
 * static part created once when the class loads, then calls filterClick. filterClick accepts the
 * click only if the interval in ClickFilter has passed since the last accepted click, writes the
 * new time, and runs invokeOnClick inside a catch-all. The timestamp is static, so accepted clicks
 * in the other listeners here also count.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;

/**
 * Filtered click that calls the static dismissDialog with the dialog; it holds no activity.
 */
final class UserDetailMenuClickListener implements View.OnClickListener {
    /**
     * The dialog is held by reference, so a dismiss acts on this exact instance and not on
     * whatever dialog is showing later.
     */
    private final AlertDialog dialog;

    UserDetailMenuClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    static {
        initJoinPoints();
    }

    /**
     * This field is deliberately left without an initializer: the static block runs before this
     * declaration, and an initializer here would run afterwards and overwrite the value it set.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("<Unknown>", UserDetailMenuClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$6", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint,
                this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void filterClick(UserDetailMenuClickListener object, View view, JoinPoint joinPoint, ClickFilter clickFilter,
                          org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Example with a 400 ms interval: after an accepted click at 5000, a click at 5399 is
        // rejected and one at 5400 passes.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // The time is written before dismissing, so a throwing dismissDialog still blocks
            // further clicks until the interval passes.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // 执行原方法
                invokeOnClick(object, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // The exception is printed and swallowed.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

    }

    private static final void invokeOnClick(final UserDetailMenuClickListener listener, final View view, JoinPoint joinPoint) {
        UserDetailActivity.dismissDialog(listener.dialog, view);
    }
}
