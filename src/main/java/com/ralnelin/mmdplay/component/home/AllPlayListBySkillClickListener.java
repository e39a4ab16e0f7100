/*
 * Lets a click reach AllPlayListBySkillActivity.onFilterClick only when enough time has passed
 * since the last accepted click. The class initializer builds one static join-point description.
 * Each onClick wraps it with this listener and the view, then hands off to filterClick.
 * filterClick reads and updates the static last-click time in ClickFilter, which the other
 * listeners in this package share. It then calls invokeOnClick; clicks that arrive too soon are
 * only logged.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;

/**
 * Filtered click that forwards the view to the activity's onFilterClick.
 */
final class AllPlayListBySkillClickListener implements View.OnClickListener {
    private final AllPlayListBySkillActivity activity;

    AllPlayListBySkillClickListener(final AllPlayListBySkillActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoints();
    }

    /**
     * This field must stay without an initializer, because static initialization runs in textual
     * order and an initializer here would overwrite what the block above set.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("<Unknown>", AllPlayListBySkillClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.AllPlayListBySkillActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint,
                this, this, view);
        // The cast needs the object returned by makeJP to also be a ProceedingJoinPoint; otherwise
        // it throws ClassCastException.
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void filterClick(AllPlayListBySkillClickListener object, View view, JoinPoint joinPoint, ClickFilter clickFilter,
                          org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Example with a 500 ms interval: if the last accepted click was at 1000, a click at 1300
        // gives 300 and is dropped, and one at 1500 gives 500 and runs.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // The time is recorded before the handler runs, so a handler that throws still counts
            // as an accepted click.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // 执行原方法
                invokeOnClick(object, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // Any Throwable from the handler is printed and swallowed here, so it never
                // reaches the view's click dispatch.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

    }

    private static final void invokeOnClick(final AllPlayListBySkillClickListener listener, final View view, JoinPoint joinPoint) {
        listener.activity.onFilterClick(view);
    }
}
