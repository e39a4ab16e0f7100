/*
 * Forwards a tap to UserEditActivity.chooseVideo with the dialog given at construction and the
 * tapped view, behind a duplicate-click filter. The static initializer prepares the join point's
 * static part; onClick builds a join point and calls performFilteredClick, which checks
 * ClickFilter's shared last-click time, records the current time and only then runs dispatchClick.
 * Taps accepted by other handlers using ClickFilter move the same time.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UserEditPrimaryDialogClickHandler implements View.OnClickListener {
    private final UserEditActivity activity;
    /**
     * Handed to chooseVideo unchanged on every accepted tap; this class does not open or close it.
     */
    private final AlertDialog dialog;

    UserEditPrimaryDialogClickHandler(final UserEditActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", UserEditPrimaryDialogClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.UserEditActivity$$Lambda$5", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(UserEditPrimaryDialogClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.chooseVideo(handler.dialog, view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(UserEditPrimaryDialogClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // A gap equal to the interval is enough to run. With a 500 ms interval and a last click at
        // 1000, taps at 1499 are dropped and at 1500 run.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // Set before chooseVideo runs, so a throw from it still blocks quick repeats.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Errors and exceptions alike end here, printed and swallowed.
            throwable.printStackTrace();
        }
    }
}
