/*
 * Throttles clicks bound for ForgetPwdActivity.onBackClick through ClickFilter's shared timing.
 * Each click builds a join point from the static part set up in the static initializer.
 * guardedClick forwards the click through doClick only if at least ClickFilter.getClickInterval
 * milliseconds separate it from the last accepted click. Before forwarding, it stores the current
 * time so that the next check counts from now. Rejected clicks are logged and go no further.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ForgetPwdClickFilter implements View.OnClickListener {
    
    /**
     * The screen that receives onBackClick for every click that passes the time check.
     */
    private final ForgetPwdActivity activity;
    ForgetPwdClickFilter(ForgetPwdActivity activity) {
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
        Factory factory = new Factory("<Unknown>", ForgetPwdClickFilter.class);
        // The signature built here describes onClick(View) returning void on the named type, and
        // it is stored once for all instances.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.ForgetPwdActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void doClick(ForgetPwdClickFilter filter, View view, JoinPoint joinPoint){
        filter.activity.onBackClick(view);

    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void guardedClick(ForgetPwdClickFilter filter, android.view.View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint activityJoinPoint) {
        // Example: with a 400 ms interval and the last accepted click at 5000, a second tap at
        // 5100 is filtered, while one at 5400 goes through.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The stamp comes before doClick, so even a failing handler starts a new interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                doClick(filter,view,activityJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Nothing is stamped here, so repeated rapid taps cannot extend the wait beyond one
            // interval after the last accepted click.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
