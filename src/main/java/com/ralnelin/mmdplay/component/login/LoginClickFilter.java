/*
 * Lets a click through to LoginActivity.onBackClick only when ClickFilter's interval has passed
 * since the last accepted click. onClick wraps the view in a join point built from the static part
 * that the class initializer creates. guardedClick compares the elapsed time with
 * ClickFilter.getClickInterval, updates the shared last-click time and calls doClick. Because the
 * time is held through ClickFilter's static accessors, an accepted click here also delays the
 * other guarded listeners.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class LoginClickFilter implements View.OnClickListener {
    
    /**
     * The activity that receives onBackClick for accepted clicks; it is assigned once in the
     * constructor.
     */
    private final LoginActivity activity;
    LoginClickFilter(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // staticPart is assigned during class initialization, which completes before this instance
        // was constructed.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickFilter aspect = ClickFilter.aspectOf();
        guardedClick(this,view,joinPoint,aspect,(ProceedingJoinPoint) joinPoint);
    }
    
    private static JoinPoint.StaticPart staticPart;

    static {
        initHookPoint();
    }

    private static void initHookPoint() {
        Factory factory = new Factory("<Unknown>", LoginClickFilter.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.LoginActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void doClick(LoginClickFilter filter, View view, JoinPoint joinPoint){
        filter.activity.onBackClick(view);

    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void guardedClick(LoginClickFilter filter, android.view.View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint activityJoinPoint) {
        // Example: with a 600 ms interval and the last accepted click at 10000, a click at 10599
        // is filtered, and one at 10600 passes because the test is >=.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            // Throwables from the handler are caught and printed, so after the time has been
            // stamped a handler failure does not propagate out of onClick.
            try {
                doClick(filter,view,activityJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A rejected click produces only this log line; the handler is skipped and the stored
            // time is kept.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
