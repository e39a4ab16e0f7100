/*
 * Gives a view a filtered click that passes the dialog held since construction, plus the view, to
 * the static UserDetailActivity.dismissDialog. The join-point static part is built once in the
 * class initializer, and onClick combines it with this listener and the view. filterClick uses
 * ClickFilter's shared static last-click time to drop clicks that arrive within the interval. It
 * records the time and calls invokeOnClick for clicks that pass. Accepted clicks from other
 * listeners using ClickFilter count toward the same interval.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;

/**
 * Filtered click that calls the static dismissDialog with the dialog; no activity is
 * kept.
 */
final class UserDetailShareClickListener implements View.OnClickListener {
    /**
     * This holds the exact dialog instance to dismiss when the click passes the filter.
     */
    private final AlertDialog dialog;

    UserDetailShareClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    static {
        initJoinPoints();
    }

    /**
     * This needs to stay uninitialized in its declaration; Java runs static blocks and field
     * initializers in source order, so an initializer here would clear the value set above.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("<Unknown>", UserDetailShareClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$7", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint,
                this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void filterClick(UserDetailShareClickListener object, View view, JoinPoint joinPoint, ClickFilter clickFilter,
                          org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Example with a 600 ms interval: after an accepted click at 10000, a click at 10200 is
        // dropped and one at 10600 goes through.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // Stamping before the call means a failing dismiss still uses up this interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // 执行原方法
                invokeOnClick(object, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // Any error is printed and not passed on to the view.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

    }

    private static final void invokeOnClick(final UserDetailShareClickListener listener, final View view, JoinPoint joinPoint) {
        UserDetailActivity.dismissDialog(listener.dialog, view);
    }
}
