/*
 * Closes a dialog through the static SkillTypeApplyActivity.dismissDialog when its view is tapped,
 * with the same time-based duplicate filter as the other handlers. onClick creates a join point
 * from the class-level static part; performFilteredClick drops the tap if the shared ClickFilter
 * time is too recent, otherwise records the time and calls dispatchClick. No activity instance is
 * held, only the dialog.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SkillTypeApplyDialogClickHandler implements View.OnClickListener {
    private final AlertDialog dialog;

    SkillTypeApplyDialogClickHandler(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Created in the static initializer, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", SkillTypeApplyDialogClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.SkillTypeApplyActivity$$Lambda$1", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(SkillTypeApplyDialogClickHandler handler, View view, JoinPoint joinPoint) {
        // Called on the class, so the handler needs no activity reference; the dialog and the
        // tapped view are passed as given.
        SkillTypeApplyActivity.dismissDialog(handler.dialog, view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(SkillTypeApplyDialogClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // Recorded before the dismiss call so a failing dismiss still holds back taps for one
        // interval.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
