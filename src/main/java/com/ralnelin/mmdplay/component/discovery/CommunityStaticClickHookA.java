/*
 * Runs the static CommunityDetailActivity.onCancelClicked with the dialog held by this listener,
 * subject to the shared time-based click filter. A click becomes an AspectJ join point built from
 * a static part made at class load, and aroundClick either forwards it or logs it as a repeat. The
 * last accepted click time is read and written through static ClickFilter methods, so it is shared
 * with every other filtered handler.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommunityStaticClickHookA implements View.OnClickListener {
    /**
     * Built once when the class loads and shared by all instances.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The only per-instance state; no activity reference is needed because the target method is
     * static.
     */
    private final AlertDialog dialog;

    static {
        initJoinPoint();
    }

    CommunityStaticClickHookA(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", CommunityStaticClickHookA.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.CommunityDetailActivity$$Lambda$7",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void performClick(CommunityStaticClickHookA hook, View view, JoinPoint joinPoint) {
        CommunityDetailActivity.onCancelClicked(hook.dialog, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops clicks that arrive within the filter interval of the previous one
    private static final void aroundClick(CommunityStaticClickHookA hook, View view, JoinPoint joinPoint,
            ClickFilter aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is recorded before the call, so a failing handler still blocks clicks for
            // one interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(hook, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // The throwable is printed and swallowed, so onClick returns normally.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
