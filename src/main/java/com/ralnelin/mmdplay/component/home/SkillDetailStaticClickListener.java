/*
 * Debounces clicks and, for accepted ones, calls the static SkillDetailActivity.dismissDialog with
 * the stored dialog and the clicked view. onClick turns each tap into a JoinPoint from a static
 * part built during class initialization and passes it to filteredOnClick. That method checks
 * ClickFilter's static last-click time against its interval, stamps the time, and then runs
 * onClickBody. The filter state is static, so a dismiss tap and a tap on any sibling listener fall
 * under one shared interval.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Forwards clicks to the static SkillDetailActivity.dismissDialog, so it keeps only the dialog and
 * no activity reference.
 */
final class SkillDetailStaticClickListener implements View.OnClickListener {

    /**
     * Created once when the class initializes; onClick would pass null to makeJP if the static
     * block had not run first.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final AlertDialog dialog;

    static {
        initJoinPoints();
    }

    SkillDetailStaticClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", SkillDetailStaticClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.SkillDetailActivity$$Lambda$6", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(SkillDetailStaticClickListener skillDetailStaticClickListener, View view, JoinPoint joinPoint) {
        // A static call, so the listener reaches the activity only through its class and keeps no
        // instance.
        SkillDetailActivity.dismissDialog(skillDetailStaticClickListener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        // Builds a new join point for each tap, with the listener as this and target and the view
        // as the argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickFilter clickFilter = ClickFilter.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        filteredOnClick(this, view, joinPoint, clickFilter, proceedingJoinPoint);
    }

    private static final void filteredOnClick(SkillDetailStaticClickListener skillDetailStaticClickListener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the click only when the filter interval has passed since the last accepted click
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Stamped before the dismiss runs, so a second tap inside the interval is dropped even
            // if the first dismiss threw.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(skillDetailStaticClickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Any Throwable from dismissDialog is printed and not rethrown.
                e.printStackTrace();
            }
        } else {
            // Only logs; the stamp is left unchanged, so a rejected tap does not lengthen the
            // wait.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
