/*
 * Sends a tap to UserEditActivity.deleteVideo with the dialog kept at construction and the tapped
 * view, filtered by elapsed time since the last accepted tap. A join point static part is made at
 * class load; each onClick wraps the tap in a join point and hands it to performFilteredClick,
 * which compares the clock with ClickFilter's shared time, records the new time and then
 * dispatches. Other handlers reading ClickFilter see the same time.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UserEditTertiaryDialogClickHandler implements View.OnClickListener {
    private final UserEditActivity activity;
    /**
     * Forwarded untouched to deleteVideo on each accepted tap.
     */
    private final AlertDialog dialog;

    UserEditTertiaryDialogClickHandler(final UserEditActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", UserEditTertiaryDialogClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.UserEditActivity$$Lambda$7", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(UserEditTertiaryDialogClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.deleteVideo(handler.dialog, view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(UserEditTertiaryDialogClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // With a last accepted tap at 5000 and a 500 ms interval, a tap at 5200 is dropped; a
        // double tap therefore deletes at most once per interval.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // Recorded before deleteVideo, so a second tap during or right after a failing call is
        // still filtered.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            // The Throwable is printed and goes no further.
            throwable.printStackTrace();
        }
    }
}
