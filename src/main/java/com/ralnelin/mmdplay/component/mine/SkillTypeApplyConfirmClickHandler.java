/*
 * Forwards a tap to SkillTypeApplyActivity.confirmDelete, passing both the dialog given at
 * construction and the tapped view, unless the tap comes too soon after the previous accepted one.
 * onClick wraps the call in a join point, performFilteredClick compares the current time with
 * ClickFilter's shared last-click time, and dispatchClick makes the call. Any handler using the
 * same ClickFilter accessors shares that time.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SkillTypeApplyConfirmClickHandler implements View.OnClickListener {
    private final SkillTypeApplyActivity activity;
    /**
     * Handed unchanged to confirmDelete on each accepted tap; this class never shows or closes it
     * itself.
     */
    private final AlertDialog dialog;

    SkillTypeApplyConfirmClickHandler(final SkillTypeApplyActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", SkillTypeApplyConfirmClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.SkillTypeApplyActivity$$Lambda$2", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(SkillTypeApplyConfirmClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.confirmDelete(handler.dialog, view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(SkillTypeApplyConfirmClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // Stamping before confirmDelete runs means a second tap within the interval is dropped
        // even if confirmDelete throws.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Any Throwable from confirmDelete, errors included, stops here after printing, and
            // the tap still counts as accepted.
            throwable.printStackTrace();
        }
    }
}
