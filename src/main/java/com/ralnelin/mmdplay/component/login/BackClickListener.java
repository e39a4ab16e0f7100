/*
 * Lets a click reach LoginWithPwdActivity.onBackClick only when ClickFilter's interval has elapsed
 * since the last click that any ClickFilter-guarded listener accepted. onClick creates a join
 * point from the static part prepared at class load. guardedClick compares the current time with
 * ClickFilter.getLastClickTime, records the new time and calls doClick, which forwards the view to
 * the stored activity. A click rejected by the time check is only logged.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class BackClickListener implements View.OnClickListener {
    
    /**
     * The activity whose onBackClick receives each accepted click.
     */
    private final LoginWithPwdActivity activity;
    BackClickListener(LoginWithPwdActivity activity) {
        this.activity = activity;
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
        Factory factory = new Factory("<Unknown>", BackClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.LoginWithPwdActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void doClick(BackClickListener filter, View view, JoinPoint joinPoint){
        filter.activity.onBackClick(view);

    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void guardedClick(BackClickListener filter, android.view.View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint activityJoinPoint) {
        // A gap equal to the interval is allowed: with a 300 ms interval and the last click at
        // 2000, a click at 2300 passes.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is recorded before forwarding, so an exception in onBackClick still blocks
            // clicks that follow it within the interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                doClick(filter,view,activityJoinPoint);
            } catch (Throwable e) {
                // Throwables from onBackClick are printed and not rethrown, so they never leave
                // onClick.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
