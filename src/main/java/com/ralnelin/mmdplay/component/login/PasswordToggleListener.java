/*
 * Forwards password-visibility toggle clicks to LoginWithPwdActivity.onPasswordToggleClick through
 * ClickFilter's time-based filter. onClick creates a join point from the class-wide static part
 * and passes it to guardedClick. guardedClick calls doClick only when the time since ClickFilter's
 * last recorded click is at least the configured interval, and it records the new time first. A
 * rapid double tap on the toggle therefore flips it once rather than twice.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PasswordToggleListener implements View.OnClickListener {
    
    /**
     * The activity whose onPasswordToggleClick runs for each accepted tap.
     */
    private final LoginWithPwdActivity activity;
    PasswordToggleListener(LoginWithPwdActivity activity) {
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
        Factory factory = new Factory("<Unknown>", PasswordToggleListener.class);
        // The signature describes onClick(View) returning void on the named type and is built once
        // when the class loads.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.LoginWithPwdActivity$$Lambda$1", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void doClick(PasswordToggleListener filter, View view, JoinPoint joinPoint){
        filter.activity.onPasswordToggleClick(view);

    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void guardedClick(PasswordToggleListener filter, android.view.View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint activityJoinPoint) {
        // Example: with a 500 ms interval, taps at 0 and 200 ms give one toggle, and a third tap
        // at 700 ms toggles again because 700 - 0 >= 500.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is recorded before the toggle runs, so a toggle that throws still counts as
            // the last accepted click.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                doClick(filter,view,activityJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // The filtered tap is only logged; the toggle state and the stored time both stay as
            // they were.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
