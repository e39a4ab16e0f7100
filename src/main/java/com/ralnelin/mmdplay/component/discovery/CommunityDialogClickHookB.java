/*
 * Runs the activity's onDeleteMenuClicked for the dialog captured at construction, but only when a
 * time-based click filter allows it. onClick wraps the call in an AspectJ join point built from
 * the static part prepared at class load, then hands it to aroundClick. aroundClick compares the
 * clock with ClickFilter's last accepted click time. That time sits behind static ClickFilter
 * accessors, so every handler that uses them shares it. A click here can therefore be dropped
 * because a different button was pressed just before.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommunityDialogClickHookB implements View.OnClickListener {
    /**
     * Set once by the static initializer when the class loads, before any instance exists, and
     * reused by every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final CommunityDetailActivity activity;
    private final AlertDialog dialog;

    static {
        initJoinPoint();
    }

    CommunityDialogClickHookB(CommunityDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", CommunityDialogClickHookB.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.CommunityDetailActivity$$Lambda$6",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void performClick(CommunityDialogClickHookB hook, View view, JoinPoint joinPoint) {
        hook.activity.onDeleteMenuClicked(hook.dialog, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops clicks that arrive within the filter interval of the previous one
    private static final void aroundClick(CommunityDialogClickHookB hook, View view, JoinPoint joinPoint,
            ClickFilter aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Worked example with a 500 ms interval: the last click was accepted at 1000. A click at
        // 1300 gives 300 and is dropped; one at 1500 gives 500 and passes.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(hook, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // A throwable from the handler is printed and swallowed, so it never leaves
                // onClick.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
