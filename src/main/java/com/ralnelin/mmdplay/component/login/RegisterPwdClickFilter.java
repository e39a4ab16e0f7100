/*
 * Throttles clicks forwarded to RegisterPwdActivity.onClick. The AspectJ static part describing
 * the click is built once at class load. Each onClick wraps it in a join point and passes it to
 * filterClick, which reads and updates the last-accepted time kept statically in ClickFilter.
 * Because ClickFilter holds that time, a click accepted here also counts against any other
 * listener that reads it.
 */
package com.ralnelin.mmdplay.component.login;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class RegisterPwdClickFilter implements View.OnClickListener {

    private static JoinPoint.StaticPart clickStaticPart = null;

    private final RegisterPwdActivity activity;

    static {
        initStaticPart();
    }

    RegisterPwdClickFilter(RegisterPwdActivity activity) {
        this.activity = activity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", RegisterPwdClickFilter.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.login.RegisterPwdActivity$$Lambda$1",
                        "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(RegisterPwdClickFilter filter, View view, JoinPoint joinPoint) {
        filter.activity.onClick(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops clicks that arrive within the filter interval of the previous one
    private static final void filterClick(RegisterPwdClickFilter filter, View view, JoinPoint joinPoint,
                                          ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // The current time is checked against ClickFilter's interval. For example, with a 500 ms
        // interval and a last accepted click at 1000, a click at 1400 is dropped and a click at
        // 1500 goes through.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is stored before dispatching, so it stands even if the activity's handler
            // throws.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                dispatchClick(filter, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
