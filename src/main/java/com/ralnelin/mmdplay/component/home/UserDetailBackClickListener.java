/*
 * Filters clicks that end in UserDetailActivity.onPayClick for the activity given at construction.
 * onClick wraps the view in a join point built from the static part prepared once in the class
 * initializer. filterClick then compares the current time with ClickFilter's static last-click
 * time and calls invokeOnClick only when the interval has passed. Because that time is shared, a
 * recent click through another listener can block this one.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;

final class UserDetailBackClickListener implements View.OnClickListener {
    private final UserDetailActivity activity;

    UserDetailBackClickListener(final UserDetailActivity activity) {
        this.activity = activity;
    }

    private static final void invokeOnClick(final UserDetailBackClickListener listener, final View view, JoinPoint joinPoint) {
        listener.activity.onPayClick(view);
    }

    static {
        initJoinPoints();
    }

    /**
     * There must be no initializer here, since it would run after the static block above and reset
     * the join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("<Unknown>", UserDetailBackClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$9", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint,
                this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void filterClick(UserDetailBackClickListener object, View view, JoinPoint joinPoint, ClickFilter clickFilter,
                          org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Example with a 300 ms interval: with the last accepted click at 2000, a tap at 2100 is
        // logged and dropped, and a tap at 2300 or later runs.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // Setting the time first means an exception in onPayClick does not reopen the window
            // for an immediate retry.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // 执行原方法
                invokeOnClick(object, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // The failure is printed and not rethrown, so the click simply ends.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

    }

}
