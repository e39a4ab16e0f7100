/*
 * Debounces clicks and passes accepted ones to SkillDetailActivity.onDialogActionClick, together
 * with the dialog captured at construction and the clicked view. Each onClick wraps the click in
 * an AspectJ join point built from a static part that is prepared once during class
 * initialization. filteredOnClick then compares the current time with the last accepted click
 * time, which ClickFilter holds statically. Because that time is static, this listener shares one
 * debounce window with every other listener that reads and writes it.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SkillDetailDialogClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and read by every onClick, which wraps it in a fresh
     * JoinPoint for each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final SkillDetailActivity activity;
    private final AlertDialog dialog;

    static {
        initJoinPoints();
    }

    SkillDetailDialogClickListener(SkillDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", SkillDetailDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.SkillDetailActivity$$Lambda$5", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(SkillDetailDialogClickListener skillDetailDialogClickListener, View view, JoinPoint joinPoint) {
        skillDetailDialogClickListener.activity.onDialogActionClick(skillDetailDialogClickListener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickFilter clickFilter = ClickFilter.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        filteredOnClick(this, view, joinPoint, clickFilter, proceedingJoinPoint);
    }

    private static final void filteredOnClick(SkillDetailDialogClickListener skillDetailDialogClickListener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the click only when the filter interval has passed since the last accepted click
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is stamped before the handler runs, so a handler that throws still starts a
            // new interval; rejected clicks leave the stamp unchanged.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // Example: with a 500 ms interval and a last accepted click at 1000, a tap at 1300
                // differs by 300 and is dropped, while a tap at 1500 differs by 500 and runs.
                onClickBody(skillDetailDialogClickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
