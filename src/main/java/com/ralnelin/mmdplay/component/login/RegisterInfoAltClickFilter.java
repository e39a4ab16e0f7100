/*
 * Passes clicks to RegisterInfoActivity.onSkipClick only when ClickFilter's interval has elapsed
 * since the last accepted click. onClick builds a join point from the static part prepared in the
 * static initializer and hands it to guardedClick. guardedClick reads the shared last-click time,
 * stores the current time and calls doClick, which forwards the view to the held activity. The
 * last-click time comes through ClickFilter's static methods, so it is shared with every other
 * listener that makes the same check.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class RegisterInfoAltClickFilter implements View.OnClickListener {
    /**
     * The activity that receives onSkipClick; it is set once and never replaced.
     */
    private final RegisterInfoActivity activity;
    RegisterInfoAltClickFilter(RegisterInfoActivity activity) {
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
        Factory factory = new Factory("<Unknown>", RegisterInfoAltClickFilter.class);
        // All instances use one static part, which is built here from an onClick(View) void
        // signature on the named type.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.RegisterInfoActivity$$Lambda$1", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void doClick(RegisterInfoAltClickFilter filter, View view, JoinPoint joinPoint){
        filter.activity.onSkipClick(view);

    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void guardedClick(RegisterInfoAltClickFilter filter, android.view.View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint activityJoinPoint) {
        // Example: with a 500 ms interval and the last accepted click at 3000, a second press at
        // 3250 does not call onSkipClick.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Stamping happens before onSkipClick, so an exception in it still starts the
            // interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                doClick(filter,view,activityJoinPoint);
            } catch (Throwable e) {
                // Handler failures are printed and swallowed, so onClick always returns normally
                // after a stamp.
                e.printStackTrace();
            }
        } else {
            // Rejected presses change neither the activity nor the stored click time.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
