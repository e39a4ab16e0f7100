/*
 * Guards RegisterInfoActivity.onBackClick against rapid repeat clicks using ClickFilter's shared
 * timing. Each click becomes a join point built from the static part assigned at class load.
 * guardedClick forwards the click through doClick only if the time since the last accepted click
 * is at least ClickFilter.getClickInterval. When it forwards, it first records the current time. A
 * click rejected by this check is only logged.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class RegisterInfoClickFilter implements View.OnClickListener {
    /**
     * The activity whose onBackClick gets each accepted click.
     */
    private final RegisterInfoActivity activity;
    RegisterInfoClickFilter(RegisterInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // staticPart is filled by the class initializer before any constructor runs, so it is
        // non-null here.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickFilter aspect = ClickFilter.aspectOf();
        guardedClick(this,view,joinPoint,aspect,(ProceedingJoinPoint) joinPoint);
    }
    
    private static JoinPoint.StaticPart staticPart;

    static {
        initHookPoint();
    }

    private static void initHookPoint() {
        Factory factory = new Factory("<Unknown>", RegisterInfoClickFilter.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.RegisterInfoActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void doClick(RegisterInfoClickFilter filter, View view, JoinPoint joinPoint){
        filter.activity.onBackClick(view);

    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void guardedClick(RegisterInfoClickFilter filter, android.view.View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint activityJoinPoint) {
        // Example: with a 500 ms interval and the last accepted click at 8000, clicks at 8100 and
        // 8400 are both dropped, and one at 8500 runs.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is stored before forwarding, so a thrown exception does not reopen the
            // window early.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                doClick(filter,view,activityJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A dropped click does not update the stored time, so the interval still counts from
            // 8000 in the example above.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
