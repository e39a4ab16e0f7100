/*
 * Wraps the back click of RegisterPwdActivity so onBackClick runs only when ClickFilter's shared
 * interval has passed since the last accepted click. onClick builds a join point from the static
 * part. guardedClick then checks and stamps the shared time and calls doClick, which forwards the
 * view to the activity. A rejected click is only logged.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Sends clicks to RegisterPwdActivity.onBackClick through the global ClickFilter interval.
 */
final class RegisterPwdBackClickFilter implements View.OnClickListener {
    private final RegisterPwdActivity activity;
    /**
     * The activity is kept for the listener's life and must be non-null, since doClick calls
     * onBackClick on it for every accepted click.
     */
    RegisterPwdBackClickFilter(RegisterPwdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // A join point is built per click, even when the click is about to be dropped.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickFilter aspect = ClickFilter.aspectOf();
        guardedClick(this,view,joinPoint,aspect,(ProceedingJoinPoint) joinPoint);
    }
    
    /**
     * Filled in by the static initializer before first use.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initHookPoint();
    }

    private static void initHookPoint() {
        Factory factory = new Factory("<Unknown>", RegisterPwdBackClickFilter.class);
        // Join point metadata only; renaming onBackClick does not change it.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.RegisterPwdActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    /**
     * The join point argument is not used here; only the view reaches onBackClick.
     */
    private static final void doClick(RegisterPwdBackClickFilter filter, View view, JoinPoint joinPoint){
        filter.activity.onBackClick(view);

    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void guardedClick(RegisterPwdBackClickFilter filter, android.view.View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint activityJoinPoint) {
        // A single app-wide timestamp, so a recent accepted click on any other filtered view
        // blocks this one.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Set before the call, so a throwing onBackClick still starts a new interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                doClick(filter,view,activityJoinPoint);
            } catch (Throwable e) {
                // Handler exceptions are printed and not passed on.
                e.printStackTrace();
            }
        } else {
            // On rejection onBackClick is not called and the last click time keeps its earlier
            // value, so the interval still counts from the last accepted click.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
