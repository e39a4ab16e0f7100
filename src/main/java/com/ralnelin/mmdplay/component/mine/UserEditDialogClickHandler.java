/*
 * Closes a dialog via the static UserEditActivity.dismissDialog when a view is tapped, dropping
 * taps that come within ClickFilter's interval of the last accepted one. onClick creates the join
 * point; performFilteredClick compares the clock with the shared ClickFilter time, stamps it and
 * then calls dispatchClick. The handler holds only the dialog, no activity.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UserEditDialogClickHandler implements View.OnClickListener {
    /**
     * Passed with the tapped view to UserEditActivity.dismissDialog each time a tap is accepted.
     */
    private final AlertDialog dialog;

    UserEditDialogClickHandler(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", UserEditDialogClickHandler.class);
        // Built once per class; every onClick reuses this static part to make its join point.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.UserEditActivity$$Lambda$8", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(UserEditDialogClickHandler handler, View view, JoinPoint joinPoint) {
        UserEditActivity.dismissDialog(handler.dialog, view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(UserEditDialogClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Example: with an interval of 500 ms, taps at 3000 and 3200 let only the first run, since
        // 200 < 500.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // Writing the time first keeps repeats out even if dismissDialog throws.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            // The error is printed and dropped; the caller never sees it.
            throwable.printStackTrace();
        }
    }
}
